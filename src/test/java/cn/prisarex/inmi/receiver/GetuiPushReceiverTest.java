/*
 * Pushes Getui pass-through payloads through GetuiPushReceiver and runs, by hand, the InMiService
 * intents it starts, then checks notifications, InMiApplication.newFansCount and broadcasts. A
 * type "1" message is expected to notify with its message as ticker, raise the fan count and
 * broadcast "cn.prisarex.inmi.firends"; type "2" and empty payloads notify nothing. The later
 * tests log in through LoginFlow and push from the backend to the user's bound client ids,
 * covering the main screen badge, the do-not-disturb window and a follow made from a second
 * account. setUp resets the singletons and the counter, and tearDown logs out and lets Backend
 * settle.
 */
package cn.prisarex.inmi.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.MainActivity;
import cn.prisarex.inmi.activity.OthersInformationActivity;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.message.NotificationHelper;
import cn.prisarex.inmi.service.InMiService;
import com.taldelor.api.TaldelorAPI;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A Getui pass-through message reaching InMiService: a notification and the friends badge. */
@RunWith(RobolectricTestRunner.class)
public class GetuiPushReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Both singletons keep the first Application's context: start them on this one, with the
		// settings loaded as MainActivity does.
		ReflectionHelpers.setStaticField(NotifySettings.class, "instance", null);
		ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
		NotifySettings.getInstance().loadSettings(app, "10001");
		// The counter is static and would carry over between tests.
		InMiApplication.newFansCount = 0;
	}

	@After
	public void tearDown() {
		TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	/** Delivers the payload as Getui does; runs the InMiService it starts, as Android would. */
	private boolean push(String payload) {
		Intent intent = new Intent("com.igexin.sdk.action.test");
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes());
		new GetuiPushReceiver().onReceive(app, intent);
		// True when any InMiService start carried notification_key.
		return runServices();
	}

	/** Whether a push was among the InMiService starts. */
	private boolean runServices() {
		boolean pushed = false;
		// Drains every queued service start; starts of other services are discarded.
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
			if (InMiService.class.getName().equals(next.getComponent().getClassName())) {
				// Creates the service and delivers the intent with flags 0 and start id 1.
				Robolectric.buildService(InMiService.class, next).create().startCommand(0, 1);
				// ORed, so one intent with the extra is enough for true.
				pushed |= next.hasExtra("notification_key");
			}
		}
		return pushed;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void aFriendMessageIsNotifiedAndRaisesTheBadge() {
		push("{\"type\":\"1\",\"message\":\"小兔关注了你\"}");
		assertEquals(1, notifications().size());
		assertEquals("小兔关注了你", notifications().get(0).tickerText.toString());
		assertEquals(1, InMiApplication.newFansCount);
		assertEquals("cn.prisarex.inmi.firends", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aDynamicOrEmptyPushNotifiesNothing() {
		// Type 2 still starts InMiService with notification_key, while the empty payload starts
		// none with it.
		assertTrue(push("{\"type\":\"2\",\"message\":\"动态\"}"));
		assertFalse(push(""));
		assertEquals(0, notifications().size());
		assertEquals(0, InMiApplication.newFansCount);
	}

	@Test
	public void aPushToTheLoggedInUsersClientIdIsNotifiedButNotInsideTheDndWindow() throws Exception {
		MainActivity main = LoginFlow.main("13800000001");
		String payload = "{\"type\":\"1\",\"message\":\"青柠关注了你\"}";
		// Earlier tests' installs may be bound too: each gets the push.
		Backend.await(() -> Backend.pushTo("10001", payload) > 0);
		// runServices runs again on every poll, so starts that arrive late are handled too.
		Backend.await(() -> runServices() && notifications().size() == 1);
		assertEquals("青柠关注了你", notifications().get(0).tickerText.toString());
		ShadowLooper.idleMainLooper();
		ViewGroup badges = (ViewGroup) main.getBottomBar().findView(cn.prisarex.inmi.R.id.BottomBarNotification);
		// The badge is the first child of the fifth child, index 4, of the bottom bar's
		// notification view group.
		assertEquals("1", ((TextView) ((ViewGroup) badges.getChildAt(4)).getChildAt(0)).getText().toString());

		NotifySettings settings = NotifySettings.getInstance();
		// The window runs from this hour to the next, for example 23 to 0 through the % 24.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		settings.setDndTimeFrom(app, "10001", hour);
		settings.setDndTimeTo(app, "10001", (hour + 1) % 24);
		settings.setDnd(app, "10001", true);
		settings.updateDndAlarms(app);
		// The app starts again (a new process): the main screen keeps the DND alarms of the saved settings.
		ReflectionHelpers.setStaticField(NotifySettings.class, "instance", null);
		ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
		Robolectric.buildActivity(MainActivity.class).setup();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Fires only the alarms already due, here the start of the window that began this
			// hour.
			if (alarm.triggerAtTime <= System.currentTimeMillis()) {
				alarm.operation.send();
			}
		}
		ShadowLooper.idleMainLooper();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		assertTrue(Backend.pushTo("10001", payload) > 0);
		Backend.await(this::runServices);
		assertEquals(0, notifications().size());
	}

	@Test
	public void aNewFanIsNotifiedToTheFollowedUser() throws Exception {
		LoginFlow.main("13800000002");
		// Waits until the backend lists this install's client id for 10002, so the follow's push
		// can reach it.
		Backend.await(() -> Backend.clients("10002").contains(InMiApplication.clientId));
		MainActivity fan = LoginFlow.main("13800000005");
		User followed = new User();
		followed.uid = "10002";
		OthersInformationActivity.openProfile(fan, followed);
		OthersInformationActivity profile = LoginFlow.next(fan, OthersInformationActivity.class);
		// The button appears only once the profile has loaded.
		Backend.await(() -> profile.findViewById(cn.prisarex.inmi.R.id.add_friend).getVisibility() == View.VISIBLE);
		profile.findViewById(cn.prisarex.inmi.R.id.add_friend).performClick();
		Backend.await(() -> runServices() && notifications().size() == 1);
		assertEquals("兔兔关注了你", notifications().get(0).tickerText.toString());
		assertEquals(1, InMiApplication.newFansCount);
	}
}
