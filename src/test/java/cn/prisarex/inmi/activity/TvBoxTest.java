/*
 * Robolectric tests that turn DLNA on in player settings and send a video or a playlist from a
 * player to the TV box at the host named by the inmi.tvbox.hosts property. The remote-control
 * screens and the floating window then drive the box. The box object is reached by reflection
 * through the system class loader, and awaitBox polls its JSON state until each command shows up
 * there. A test must log in, then call turnDlnaOn, then sendToBox, because the picker lists the
 * box only after the protocol service started by the switch has found it. setUp and tearDown clear
 * the protocol proxy, the shared device fields and the started services, and stop the box, so no
 * connection or playback carries over between tests.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.dialog.RemoteControlDialog;
import cn.prisarex.inmi.service.InMiService;
import cn.prisarex.protocol.ProtocolManager;
import cn.prisarex.protocol.RemoteClient;
import cn.prisarex.protocol.RemoteProxy;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;
import cn.prisarex.protocol.service.ProtocolService;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.matchstick.flint.FlintDevice;
import tv.matchstick.flint.FlintMediaControlIntent;

/** The TV box: found with DLNA on, sent a video, driven from the remote screens (box stand-in on 127.0.0.2). */
@RunWith(RobolectricTestRunner.class)
public class TvBoxTest {

	/** The box stand-in, loaded outside Robolectric's sandboxes like the backend's. */
	static Object box() throws Exception {
		// Going through the system class loader keeps the box class, and the instance that shared
		// returns for these hosts, outside Robolectric's sandbox loader, so the same box lasts
		// across tests. Its methods can only be called by reflection from here.
		return ClassLoader.getSystemClassLoader().loadClass("tvbox.TvBox").getMethod("shared", String.class)
				.invoke(null, System.getProperty("inmi.tvbox.hosts"));
	}

	static JSONObject boxState() throws Exception {
		Object box = box();
		// state returns a JSON string. The tests read playing, vid, tv_id, real_url, source,
		// position, volume, definition, barrage, screen_type and duration from it.
		return new JSONObject((String) box.getClass().getMethod("state").invoke(box));
	}

	/** Turns DLNA on in player settings and runs the service the switch starts, until it has found the box. */
	static void turnDlnaOn() throws Exception {
		// Creates the shared box before discovery starts.
		box();
		UserPlayerSettingActivity settings = Robolectric.buildActivity(UserPlayerSettingActivity.class).setup().get();
		((android.widget.Switch) settings.findViewById(R.id.switch_dlna)).setChecked(true);
		// The switch only asks Android to start ProtocolService, and Robolectric does not run
		// started services. startService therefore builds the service from that request, and the
		// field keeps it for tearDown to destroy.
		protocolService = startService(ProtocolService.class);
		// remoteDevices stays null or empty until discovery has added the box.
		Backend.await(() -> InMiApplication.remoteDevices != null && !InMiApplication.remoteDevices.isEmpty());
	}

	/** Runs the service the app asked Android to start (skipping the others it asked for). */
	static <T extends Service> ServiceController<T> startService(Class<T> type) {
		Intent started;
		do {
			// Takes queued start requests off the queue until one names type; requests for any
			// other service are dropped. If none matches, getNextStartedService returns null and
			// the next line throws a NullPointerException.
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!type.getName().equals(started.getComponent().getClassName()));
		// startCommand(0, 1) passes no flags and a start id of 1.
		return Robolectric.buildService(type, started).create().startCommand(0, 1);
	}

	static VideoBean video(String vid, String vtype) {
		VideoBean video = new VideoBean();
		video.vid = vid;
		video.vtype = vtype;
		return video;
	}

	/**
	 * These are static so the static helpers can store the services they start and tearDown can
	 * destroy them.
	 */
	private static ServiceController<ProtocolService> protocolService;
	private static ServiceController<InMiService> inMiService;

	/** A proxy of its own: players of other tests may still listen to the shared one; no chat on screen. */
	@Before
	public void setUp() {
		ProtocolManager.getInstance(RuntimeEnvironment.getApplication()).setConfig(null);
		InMiApplication.clearCurrentChatUser();
		InMiApplication.newChatShowing = false;
	}

	@After
	public void tearDown() throws Exception {
		RemoteProxy proxy = ProtocolManager.getInstance(RuntimeEnvironment.getApplication()).getConfig();
		// Disconnects the client this test opened to the box, if there is one, before the services
		// are destroyed.
		RemoteClient client = proxy.getClientByIp(System.getProperty("inmi.tvbox.hosts"));
		if (client != null) {
			client.disconnect();
		}
		// Either service may be null when the test never started it, or when the test already
		// destroyed it and set the field to null.
		for (ServiceController<?> service : new ServiceController<?>[] { protocolService, inMiService }) {
			if (service != null) {
				service.destroy();
			}
		}
		protocolService = null;
		inMiService = null;
		Object box = box();
		// Sends the box a STOP command with an empty argument, so its playback state does not
		// carry into the next test.
		box.getClass().getMethod("command", String.class, String.class).invoke(box, "STOP", "");
		// settle lets replies that are still in flight arrive before the proxy is dropped.
		Backend.settle();
		ProtocolManager.getInstance(RuntimeEnvironment.getApplication()).setConfig(null);
		InMiApplication.remoteDevices = null;
		// DLNA is stored per user, so it is switched off for whoever is logged in. When nobody is
		// logged in, there is nothing to switch off.
		if (AccountSession.getCurrentUser() != null) {
			NotifySettings.getInstance().setDlnaEnabled(RuntimeEnvironment.getApplication(), AccountSession.getCurrentUser().uid, false);
		}
		InMiApplication.currentDevice = null;
	}

	@Test
	public void withDlnaOnThePlayersTvButtonShowsAndThePickerListsTheBox() throws Exception {
		LoginFlow.main("13800000001");
		turnDlnaOn();
		Activity player = player(VideoPlayerActivity.class, video("20002", "1"));
		assertEquals(View.VISIBLE, player.findViewById(R.id.player_remote_control_button).getVisibility());
		ListView list = picker(player);
		// The picker shows two rows: row 1 is the box, named 客厅盒子, and row 0 holds another entry.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("客厅盒子", ((Loadable.LoadDevice) list.getAdapter().getItem(1)).getDeviceName());

		// DLNA off: the open player hides its TV button
		UserPlayerSettingActivity settings = Robolectric.buildActivity(UserPlayerSettingActivity.class).setup().get();
		((android.widget.Switch) settings.findViewById(R.id.switch_dlna)).setChecked(false);
		// Besides turning the switch off, the test destroys the service itself. It nulls the field
		// so tearDown does not destroy the service a second time.
		protocolService.destroy();
		protocolService = null;
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, player.findViewById(R.id.player_remote_control_button).getVisibility());
	}

	static Activity player(Class<? extends Activity> type, VideoBean video) {
		Activity player = Robolectric.buildActivity(type, new Intent().putExtra("video", video)).setup().get();
		// Two seconds of looper time let the player finish its setup work before its buttons are
		// used.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return player;
	}

	/** The device picker that the player's TV button opens. */
	static ListView picker(Activity player) {
		player.findViewById(R.id.player_remote_control_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
	}

	/** Opens the player for a video, picks the box in its TV picker, and opens the remote screen that follows. */
	static <T extends Activity> T sendToBox(Class<? extends Activity> playerClass, VideoBean video, Class<T> remote) throws Exception {
		Activity player = player(playerClass, video);
		ListView list = picker(player);
		// Row 1 is the box that discovery found. getView builds a row view to pass as the clicked
		// view.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent[] next = new Intent[1];
		// Polls until the player starts its next screen; the one-element array lets the lambda
		// hand that intent out.
		Backend.await(() -> (next[0] = shadowOf(player).getNextStartedActivity()) != null);
		assertEquals(remote.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(remote, next[0]).setup().get();
	}

	static void awaitBox(String key, String value) throws Exception {
		// If the wait fails with an AssertionError, it is replaced by one that shows the box's
		// whole state and the commands it received, so the message tells what the box got instead.
		try {
			Backend.await(() -> {
				try {
					return value.equals(boxState().getString(key));
				} catch (Exception e) {
					// The condition cannot throw checked exceptions, so the reflection errors are
					// wrapped.
					throw new RuntimeException(e);
				}
			});
		} catch (AssertionError e) {
			Object box = box();
			throw new AssertionError(key + " never became " + value + ": " + boxState() + "\n"
					+ box.getClass().getMethod("commands").invoke(box));
		}
	}

	@Test
	public void aFilmSentToTheBoxPlaysThereAndTheRemoteScreenDrivesIt() throws Exception {
		LoginFlow.main("13800000001");
		turnDlnaOn();
		VideoRemoteControlActivity remote = sendToBox(VideoPlayerActivity.class, video("20012", "1"), VideoRemoteControlActivity.class);
		// playing becomes 1 once the box has loaded and started the film.
		awaitBox("playing", "1");
		JSONObject state = boxState();
		assertEquals("20012", state.getString("vid"));
		// The box received tv_id 20210306 for vid 20012, and its real_url names a file built from
		// both ids.
		assertEquals("20210306", state.getString("tv_id"));
		assertTrue(state.getString("real_url"), state.getString("real_url").contains("/media/20012-20210306.mp4"));
		CheckBox play = (CheckBox) remote.findViewById(R.id.center_button);
		// The play button can be used only after the box has reported that it plays. Each click
		// then toggles playing from 1 to 0 and back to 1.
		Backend.await(() -> play.isEnabled() && play.isChecked());
		play.performClick();
		awaitBox("playing", "0");
		play.performClick();
		awaitBox("playing", "1");

		// picked as soon as the box's sources are listed
		Backend.await(() -> remote.findViewById(R.id.text_source).isEnabled());
		remote.findViewById(R.id.text_source).performClick();
		// Choosing 云盘源 makes the box report the source yunpan, and its real_url carries s=yunpan.
		pick("云盘源");
		awaitBox("source", "yunpan");
		awaitBox("playing", "1");
		assertTrue(boxState().getString("real_url").contains("s=yunpan"));
		Backend.await(() -> play.isEnabled() && play.isChecked());   // the box reported the change's pause
		TextView position = (TextView) remote.findViewById(R.id.current_position);
		// Waits for a position that has moved: text made only of 0s and colons, such as 00:00,
		// still counts as the start.
		Backend.await(() -> !position.getText().toString().matches("[0:]*"));

		SeekBar seek = (SeekBar) remote.findViewById(R.id.play_seekbar);
		// Setting the progress alone does not seek. Calling onStopTrackingTouch, as at the end of
		// a drag, does, and the box then reports a position of at least 600000.
		seek.setProgress(600000);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		Backend.await(() -> {
			try {
				return boxState().getInt("position") >= 600000;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		// Reads the current volume first, so the expected value is one step above wherever the box
		// was.
		int volume = boxState().getInt("volume");
		remote.findViewById(R.id.text_volume_up).performClick();
		awaitBox("volume", String.valueOf(volume + 1));

		Backend.await(() -> remote.findViewById(R.id.text_definition).isEnabled());
		remote.findViewById(R.id.text_definition).performClick();
		pick("高清");
		// 高清 reaches the box as definition HD, with a real_url that ends in q=hd.
		awaitBox("definition", "HD");
		assertTrue(boxState().getString("real_url").endsWith("q=hd"));

		CheckBox danmu = (CheckBox) remote.findViewById(R.id.checked_danmu);
		// Two clicks turn the barrage over and back. Each expected value is read from the checkbox
		// after the click, so the test holds whichever state it starts in.
		for (int i = 0; i < 2; i++) {
			danmu.performClick();
			awaitBox("barrage", danmu.isChecked() ? "1" : "0");
		}

		remote.findViewById(R.id.text_screen_ratio).performClick();
		pick("4:3");
		// The 4:3 ratio reaches the box as screen_type 1.
		awaitBox("screen_type", "1");

		remote.findViewById(R.id.text_next).performClick();
		// Next moves the box from tv_id 20210306 to 20210313. Row 0 of the episode list below then
		// brings it back to 20210306.
		awaitBox("tv_id", "20210313");
		awaitBox("playing", "1");
		remote.findViewById(R.id.text_selections).performClick();   // the episode list: back to the first
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.adapter_view);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		awaitBox("tv_id", "20210306");
	}

	/** Picks the row with that text in the dialog on top. */
	static void pick(String text) {
		// Lets the dialog opened by the caller's click show before its list is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_ps_dialog);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Matches on a substring of the row's joined texts, so text may be only part of a
			// label.
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Returns a TextView's text, or the texts of a group's children depth first, each followed by
	 * '|'. Any other view gives an empty string.
	 */
	static String texts(View v) {
		// Buttons and checkboxes are TextViews, so they give their own text here.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
			}
		}
		return sb.toString();
	}

	@Test
	public void pickingABoxThatDoesNotAnswerIsReportedAndTheSpinnerStops() throws Exception {
		LoginFlow.main("13800000001");
		turnDlnaOn();
		Activity player = player(VideoPlayerActivity.class, video("20002", "1"));
		// a box found before that has gone since (no box answers at 127.0.0.3)
		Bundle extras = new Bundle();
		// Builds a Flint device for a host with no box behind it and puts it in a MediaRouter
		// route's extras. Adding that route makes the picker list it as a third row.
		new FlintDevice("gone", "卧室盒子", InetAddress.getByName("127.0.0.3")).putInBundle(extras);
		MediaRouter.RouteInfo route = new MediaRouter.RouteInfo("gone", "卧室盒子",
				Collections.singletonList(FlintMediaControlIntent.categoryForFlint("~samplemediaplayer")), extras);
		MediaRouter.getInstance(player).addRoute(route);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = picker(player);
		assertEquals(3, list.getAdapter().getCount());
		Loadable.LoadDevice gone = (Loadable.LoadDevice) list.getAdapter().getItem(2);
		assertEquals("卧室盒子", gone.getDeviceName());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// Straight after the click the row shows LOADING. It then shows ERROR along with the
		// failure toast, and no remote screen starts.
		assertEquals(Loadable.LoadCode.LOADING, gone.getLoadCode());
		Backend.await(() -> "连接设备失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Loadable.LoadCode.ERROR, gone.getLoadCode());
		assertNull(shadowOf(player).getNextStartedActivity());

		// the remote screen's picker: the gone box fails, the box picked again connects and plays
		VideoRemoteControlActivity remote = sendToBox(VideoPlayerActivity.class, video("20002", "1"), VideoRemoteControlActivity.class);
		awaitBox("playing", "1");
		// report_button on the remote screen opens a device list with the same rows.
		remote.findViewById(R.id.report_button).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
		devices.performItemClick(devices.getAdapter().getView(2, null, devices), 2, 2);
		Backend.await(() -> ((Loadable.LoadDevice) devices.getAdapter().getItem(2)).getLoadCode() == Loadable.LoadCode.ERROR);
		devices.performItemClick(devices.getAdapter().getView(1, null, devices), 1, 1);
		Backend.await(() -> ((Loadable.LoadDevice) devices.getAdapter().getItem(1)).getLoadCode() == Loadable.LoadCode.SUCCESS);
		awaitBox("duration", "-1");   // it loads the video again
		awaitBox("playing", "1");
		// Removes the route so the gone box is not left in MediaRouter for later tests.
		MediaRouter.getInstance(player).removeRoute(route);
	}

	@Test
	public void aPlaylistSentToTheBoxPlaysItsFirstVideoThere() throws Exception {
		LoginFlow.main("13800000001");
		turnDlnaOn();
		// A playlist (vtype 3) is sent from MidanPlayerActivity and opens
		// PianDanRemoteControlActivity. The box gets the playlist's vid with tv_id 1, and its
		// real_url names the file of video 20001.
		sendToBox(MidanPlayerActivity.class, video("30001", "3"), PianDanRemoteControlActivity.class);
		awaitBox("playing", "1");
		JSONObject state = boxState();
		assertEquals("3", state.getString("vtype"));
		assertEquals("30001", state.getString("vid"));
		assertEquals("1", state.getString("tv_id"));
		assertTrue(state.getString("real_url"), state.getString("real_url").contains("/media/20001-1.mp4"));
	}

	@Test
	public void theFloatingWindowListsWhatTheBoxPlaysUntilItStops() throws Exception {
		LoginFlow.main("13800000001");
		// InMiService is started before DLNA is turned on, so it is running while the box plays;
		// playingOnTheBox reads the broadcasts it sends.
		inMiService = startService(InMiService.class);
		turnDlnaOn();
		VideoRemoteControlActivity remote = sendToBox(VideoPlayerActivity.class, video("20002", "1"), VideoRemoteControlActivity.class);
		awaitBox("playing", "1");
		Dialog[] shown = new Dialog[1];
		// Waits until the floating RemoteControlDialog is showing, the latest broadcast names vid
		// 20002 for this box, and the window's texts include 小城故事.
		Backend.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof RemoteControlDialog && shown[0].isShowing()
				&& "20002".equals(playingOnTheBox()) && texts(shown[0].getWindow().getDecorView()).contains("小城故事"));

		View powerOff = remote.findViewById(R.id.text_power_off);
		Backend.await(powerOff::isEnabled);
		// Powering off empties the box's vid, finishes the remote screen and shows the 远端视频已经关闭！
		// toast.
		powerOff.performClick();
		awaitBox("vid", "");
		Backend.await(remote::isFinishing);
		assertEquals("远端视频已经关闭！", ShadowToast.getTextOfLatestToast());
		// The real sleep and six seconds of looper time let a newer broadcast go out after
		// power-off. The wait then needs the latest list to hold no entry for this box.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// (another build's box stand-in may send to this port too: only this box's entry counts)
		Backend.await(() -> playingOnTheBox() == null);
	}

	/** What the last "playing on TV" list that the app broadcast holds for this box, or null. */
	private static String playingOnTheBox() {
		// Only the last broadcast counts. vid is reset at each ACTION_REMOTE_VIDEO_FOUND intent,
		// so an older entry for this box is dropped once a newer list lacks it.
		String vid = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (InMiService.ACTION_REMOTE_VIDEO_FOUND.equals(sent.getAction())) {
				vid = null;
				for (RemoteVideoBaseInfo info : sent.<RemoteVideoBaseInfo>getParcelableArrayListExtra(InMiService.EXTRA_REMOTE_VIDEO_LIST)) {
					// Entries are matched by IP against the box's host property; when one list
					// holds several entries for it, the last one wins.
					if (info.getIp().equals(System.getProperty("inmi.tvbox.hosts"))) {
						vid = info.getVid();
					}
				}
			}
		}
		return vid;
	}
}
