/*
 * Exercises AccountSession, a process-wide singleton, against Robolectric's account store. setUp
 * clears the session held in memory and creates an Account of the session's own account type. Each
 * test may add that account, store the User built by user(), and then read the user back or change
 * its counters through getUserCounter().
 */
package cn.prisarex.inmi.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import cn.prisarex.inmi.bean.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user kept in the account's user data, and the counters on it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

	private AccountSession session;
	private Account account;

	@Before
	public void setUp() {
		session = AccountSession.getInstance();
		session.clearSession();
		account = new Account("session-test@example.com", session.accountType);
	}

	@After
	public void logOutOfMemory() {
		session.clearSession(); // the singleton outlives this test: leave no one logged in
	}

	private User user() {
		User user = new User("10077", "rabbit", "兔子", "http://img/a.png", "2", null);
		user.follow = "3";
		user.favoritecount = "4";
		return user;
	}

	@Test
	public void theStoredUserIsReadBackFromTheAccount() {
		session.addAccount(account, "secret");
		session.updateUser(user());
		// clearSession empties the in-memory state only. The user must still come back from the
		// account's stored data, and switchAccount makes it current again.
		session.clearSession();
		assertEquals("兔子", session.readUser(account).nickname);
		assertEquals("10077", session.switchAccount(account).uid);
		assertTrue(session.isLoggedIn());
	}

	@Test
	public void withoutAnAccountNothingIsStoredOrCounted() {
		// Without addAccount, updateUser leaves no current user, and counter updates report false.
		session.updateUser(user());
		assertNull(AccountSession.getCurrentUser());
		assertFalse(session.getUserCounter().addFollow(1));
	}

	@Test
	public void addingToACounterClampsAtZeroStoresAndBroadcasts() {
		session.addAccount(account, "secret");
		session.updateUser(user());
		// follow starts at "3", so adding -5 would give -2, which clamps to "0". favoritecount
		// goes from "4" plus 2 to "6".
		assertTrue(session.getUserCounter().addFollow(-5));
		assertTrue(session.getUserCounter().addFavoriteCount(2));
		User stored = session.readUser(account);
		assertEquals("0", stored.follow);
		assertEquals("6", stored.favoritecount);
		boolean told = false;
		// Scans every broadcast sent in this test for actionUserInfoChanged.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= AccountSession.actionUserInfoChanged.equals(sent.getAction());
		}
		assertTrue(told);
	}
}
