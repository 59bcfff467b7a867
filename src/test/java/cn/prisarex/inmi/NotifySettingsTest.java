/*
 * Checks how NotifySettings schedules its do-not-disturb alarms, using Robolectric's shadow
 * AlarmManager. Before each test, setUp resets the singleton and loads the settings for user
 * "10001". schedule() then sets the JVM default time zone so that the local clock reads a chosen
 * hour plus 30 minutes, stores the DND window and turns DND on. hoursTo() finds an alarm by the
 * action of its broadcast and measures how far ahead it fires. The default zone is shared JVM
 * state, so restoreZone puts it back after every test.
 */
package cn.prisarex.inmi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Do-not-disturb alarms as scheduleDndAlarms' comments promise: inside the window FROM is due at
 * once and TO at the window's end; after it both move to the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest {

	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private NotifySettings settings;
	private long now;

	@Before
	public void setUp() {
		// Nulling the static "instance" field makes getInstance build a fresh object, so settings
		// from an earlier test do not carry over.
		ReflectionHelpers.setStaticField(NotifySettings.class, "instance", null);
		settings = NotifySettings.getInstance();
		settings.loadSettings(app, "10001");
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Turns DND on for from..to with the local clock showing hour:30 (by the time zone). */
	private void schedule(int from, int to, int hour) {
		now = System.currentTimeMillis();
		// The offset is in minutes: the target local minute of the day minus the current UTC
		// minute of the day, folded into 0..1439, where the second +1440 and % undo Java's
		// negative remainder. Example: at UTC 10:00 (600) with hour 3, the target is 210, giving
		// -390 % 1440 = -390, then +1440 = 1050, then % 1440 = 1050.
		long offset = ((hour * 60 + 30 - now / 60000 % 1440) % 1440 + 1440) % 1440;
		// Offsets over 12 hours go to the negative side so the zone stays within ±12:00. For
		// example, 1050 becomes -390, which is GMT-06:30, where UTC 10:00 reads 03:30.
		offset = offset > 720 ? offset - 1440 : offset;
		// Builds a custom zone ID such as "GMT-06:30", a form that TimeZone.getTimeZone parses.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
				offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
		settings.setDndTimeFrom(app, "10001", from);
		settings.setDndTimeTo(app, "10001", to);
		settings.setDnd(app, "10001", true);
		settings.updateDndAlarms(app);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Hours from now to the daily alarm that sends action.DND.ALARM.<end>. */
	private double hoursTo(String end) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (("action.DND.ALARM." + end).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				// Both the FROM and TO alarms must repeat once a day.
				assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
				// The distance from the captured now, in hours; zero or a negative value means the
				// alarm is already due.
				return (alarm.triggerAtTime - now) / 3600000.0;
			}
		}
		throw new AssertionError("no alarm " + end);
	}

	@Test
	public void insideTheWindowDndStartsAtOnceAndEndsToday() {
		// The window is 01:00–07:00 and the clock reads 03:30, so TO fires at 07:00, 3.5 hours
		// away.
		schedule(1, 7, 3);
		assertTrue(hoursTo("FROM") <= 0);
		assertEquals(3.5, hoursTo("TO"), 0.05);
	}

	@Test
	public void afterTheWindowBothAlarmsMoveToTomorrow() {
		// At 08:30 the next 01:00 is 16.5 hours away and the next 07:00 is 22.5 hours away.
		schedule(1, 7, 8);
		assertEquals(16.5, hoursTo("FROM"), 0.05);
		assertEquals(22.5, hoursTo("TO"), 0.05);
	}

	@Test
	public void insideAnOvernightWindowDndStartsAtOnceAndEndsInTheMorning() {
		// With the overnight window 22:00–07:00 at 23:30, TO fires at the next morning's 07:00,
		// 7.5 hours ahead.
		schedule(22, 7, 23);
		assertEquals(7.5, hoursTo("TO"), 0.05);
		assertTrue("DND starts only in " + hoursTo("FROM") + " h", hoursTo("FROM") <= 0);
	}

	@Test
	public void turningDndOffCancelsBothAlarms() {
		schedule(22, 7, 12);
		settings.setDnd(app, "10001", false);
		settings.updateDndAlarms(app);
		// Once DND is off and the alarms are updated, no alarm of any kind may remain scheduled.
		assertEquals(0, alarms().getScheduledAlarms().size());
	}
}
