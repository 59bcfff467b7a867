/*
 * Robolectric tests of the user centre's notice, do-not-disturb, player, linked-account, about,
 * feedback, cache and log-out screens. Each test logs in through UserCentreTest.logIn and moves
 * between screens with that class's open, title and returnTo helpers. NotifySettings and
 * LocationTracker keep static instances, so tearDown logs out and nulls both fields after every
 * test; otherwise a later test would see settings or a tracker left over from an earlier one.
 * Backend replies arrive asynchronously, so checks wait on a condition through Backend.await
 * instead of asserting at once.
 */
package cn.prisarex.inmi.activity;

import static cn.prisarex.inmi.activity.UserCentreTest.logIn;
import static cn.prisarex.inmi.activity.UserCentreTest.open;
import static cn.prisarex.inmi.activity.UserCentreTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.service.LocationTracker;

import com.taldelor.api.TaldelorAPI;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The user centre's settings, about pages and logging out, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Drops the settings and the location tracker that the tests changed. */
	@After
	public void tearDown() {
		// Reuses UserCentreTest's @After step to end the chat and account session, because this
		// class does not extend it.
		new UserCentreTest().logOut();
		// Nulling the static field means the next getInstance call cannot hand back the object
		// this test changed.
		ReflectionHelpers.setStaticField(NotifySettings.class, "instance", null);
		ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
	}

	/**
	 * Waits until the most recent toast reads exactly text; if the latest toast already has that
	 * text, the wait ends at once.
	 */
	private static void awaitToast(String text) {
		Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noticesDoNotDisturbAndPlayerSettingsAreKept() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		main.findViewById(R.id.message_notify).performClick();
		// open builds whatever screen the click started, so this assignment throws a
		// ClassCastException if the click opened some other screen.
		UserNoticeActivity notices = open(main);
		((Switch) notices.findViewById(R.id.switch_sound)).setChecked(true);
		// The switch writes through to the NotifySettings instance at once, with no save step.
		assertTrue(NotifySettings.getInstance().isSound());

		notices.findViewById(R.id.dnd_setting).performClick();
		UserNoticeDNDActivity dnd = open(notices);
		((Switch) dnd.findViewById(R.id.switch_dnd_time)).setChecked(true);
		((com.example.michael.myapplication.widget.WheelView) dnd.findViewById(R.id.wheel_from)).setCurrentItem(22);
		((com.example.michael.myapplication.widget.WheelView) dnd.findViewById(R.id.wheel_to)).setCurrentItem(7);
		// Next finishes the do-not-disturb screen, and returnTo hands its result to notices the
		// way Android would after finish.
		title(dnd, R.id.Next);
		UserCentreTest.returnTo(notices, dnd);
		assertTrue(NotifySettings.getInstance().isDnd());
		// The from wheel's item index 22 comes back unchanged from getDndTimeFrom.
		assertEquals(22, NotifySettings.getInstance().getDndTimeFrom());
		assertEquals("已开启", ((TextView) notices.findViewById(R.id.dnd_info)).getText().toString());

		// Turning new-message notices off also clears do-not-disturb and sound, although both were
		// on just before.
		notices.findViewById(R.id.new_message_notify).performClick();
		assertFalse(NotifySettings.getInstance().isNewMessageReceive());
		assertFalse(NotifySettings.getInstance().isDnd());
		assertFalse(NotifySettings.getInstance().isSound());

		// The player settings screen is built directly rather than reached by a click, and it
		// shares the NotifySettings instance.
		Activity player = Robolectric.buildActivity(UserPlayerSettingActivity.class).setup().get();
		Switch wifi = (Switch) player.findViewById(R.id.switch_wifi_play);
		// Flipping from the current state keeps the check valid whatever the default is.
		wifi.setChecked(!wifi.isChecked());
		assertEquals(wifi.isChecked(), NotifySettings.getInstance().isWifiPlayEnabled());
	}

	@Test
	public void linkedAccountsAboutPagesFeedbackUpdatesAndTheCache() throws Exception {
		MainActivity main = logIn("13800000011", "123456");
		Activity accounts = UserCentreTest.linkedAccounts(main);
		accounts.findViewById(R.id.layout_sina).performClick();
		// The test expects the authorisation from the layout_sina row to fail, so the failure
		// toast shows and the checkbox keeps its 未授权 label.
		awaitToast("授权失败...");
		assertEquals("未授权", ((CheckBox) accounts.findViewById(R.id.checked_sina)).getText().toString());

		main.findViewById(R.id.help).performClick();
		Activity about = open(main);
		about.findViewById(R.id.text_version).performClick();
		awaitToast("当前已最新版");
		// The click is repeated on each poll until a started screen is queued, so a click that is
		// ignored early does not fail the test.
		Backend.await(() -> {
			about.findViewById(R.id.text_function).performClick();
			return shadowOf(about).peekNextStartedActivity() != null;
		});
		// peekNextStartedActivity only looked at the queued intent; open is what takes it off the
		// queue.
		assertEquals(AboutUsSecondActivity.class.getName(), open(about).getClass().getName());
		about.findViewById(R.id.text_feedback).performClick();
		Activity feedback = open(about);
		((EditText) feedback.findViewById(R.id.edit_contact)).setText("qq 12345");
		((EditText) feedback.findViewById(R.id.edit_content)).setText("希望能下载离线看");
		feedback.findViewById(R.id.text_submit).performClick();
		// Submitting finishes the feedback screen, and the contact is then read back through a new
		// feedback agent from its stored user info.
		Backend.await(feedback::isFinishing);
		assertEquals("qq 12345", new com.umeng.fb.FeedbackAgent(feedback).getUserInfo().getContact().get("contact"));

		main.findViewById(R.id.UserIcon).performClick();
		assertEquals(WebViewActivity.class.getName(), open(main).getClass().getName());
		main.findViewById(R.id.clear).performClick();
		// Clearing the cache reports that it finished with this toast.
		awaitToast("清除完成！");
	}

	@Test
	public void loggingOutEndsTheAccountAndTheChatAndTheLauncherShowsAgainForTheNextUser() throws Exception {
		// The tracker keeps the first context it was given: it reads this application's fix.
		ReflectionHelpers.setStaticField(LocationTracker.class, "instance", null);
		// Seeds a GPS last-known fix at longitude 121.47 and latitude 31.23 before login, so the
		// tracker has a position to send.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(121.47);
		here.setLatitude(31.23);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity main = logIn("13800000011", "123456");
		// Login must have stored user 10011's longitude and registered this app's client id. The
		// later wait checks that log-out removes that client id again.
		Backend.await(() -> "121.47".equals(Backend.userField("10011", "lon"))
				&& Backend.clients("10011").contains(InMiApplication.clientId));
		// Turns new-message notices off for 10011, so the last assertion can show that the next
		// user does not inherit this setting.
		NotifySettings.getInstance().setNewMessageReceive(main, "10011", false);

		main.findViewById(R.id.exit).performClick();
		// Lets the exit confirmation dialog show before its list is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Row 0 of the dialog's list is the log-out choice: after it the main screen finishes, the
		// session is over and the chat API has no current user.
		list.performItemClick(null, 0, 0);
		assertTrue(main.isFinishing());
		assertFalse(AccountSession.getInstance().isLoggedIn());
		assertNull(TaldelorAPI.getInstance().getCurrentLoginUser());
		Backend.await(() -> !Backend.clients("10011").contains(InMiApplication.clientId));

		// With no session the launcher must stay put. The three seconds of looper time let any
		// delayed forward fire before the test checks that none was started.
		Activity home = StartTest.launch();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(home.findViewById(R.id.login_button).isShown());
		// The next user gets their own notice settings, not those of the user before.
		logIn("13800000001", "123456");
		// This is true even though 10011 had set it to false, so the setting is kept per user.
		assertTrue(NotifySettings.getInstance().isNewMessageReceive());
	}
}
