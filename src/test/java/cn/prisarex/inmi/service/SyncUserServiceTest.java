/*
 * Tests SyncUserService's login: requestToken starts the service, the test runs that start by hand
 * and reads the ACTION_REQUEST_TOKEN broadcasts it sends. actionCode 1 and 2 are treated as
 * interim, 3 as success and -1 as failure with an "error" text. setUp clears the session and
 * points the app at the Backend hosts.
 */
package cn.prisarex.inmi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.account.AccountSession;

import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncUserServiceTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AccountSession.getInstance().clearSession();
		Backend.useHosts();
	}

	/** Sends the login as the dialogs do, and returns the service's last word on the token. */
	private Intent login(String name, String password) {
		SyncUserService.requestToken(app, name, password, "1");
		// Takes the next started service intent, which is expected to be the one requestToken just
		// started.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
		// Waits until the latest non-2 broadcast exists and is no longer 1, then returns it.
		Backend.await(() -> last(SyncUserService.ACTION_REQUEST_TOKEN) != null
				&& last(SyncUserService.ACTION_REQUEST_TOKEN).getIntExtra("actionCode", 0) != 1);
		return last(SyncUserService.ACTION_REQUEST_TOKEN);
	}

	private Intent last(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent found = null;
		for (Intent intent : sent) {
			// Skips code 2 and keeps the last other broadcast of the action, so later sends win.
			if (action.equals(intent.getAction()) && intent.getIntExtra("actionCode", 0) != 2) {
				found = intent;
			}
		}
		return found;
	}

	@After
	public void tearDown() {
		Backend.settle();
	}

	@Test
	public void loginStoresTheTokenAndTheUser() {
		assertEquals(3, login("13800000002", "123456").getIntExtra("actionCode", 0));
		assertNotNull(AccountSession.getInstance().getAuthToken());
		// The user is awaited separately because it may arrive after the token broadcast.
		Backend.await(() -> AccountSession.getCurrentUser() != null);
		assertEquals("10002", AccountSession.getCurrentUser().uid);
	}

	@Test
	public void aWrongPasswordReachesTheCallerAs9113() {
		Intent result = login("13800000002", "nope");
		assertEquals(-1, result.getIntExtra("actionCode", 0));
		assertEquals("密码错误！", result.getStringExtra("error"));
	}

	@Test
	public void anUnknownAccountReachesTheCallerAs9114() {
		Intent result = login("13899999999", "123456");
		// Only the error text is checked for the unknown account.
		assertEquals("账号不存在！", result.getStringExtra("error"));
	}
}
