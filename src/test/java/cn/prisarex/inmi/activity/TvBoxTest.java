package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.service.SyncUserService;
import cn.prisarex.protocol.service.ProtocolService;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The TV box: found with DLNA on, sent a video, driven from the remote screens (box stand-in on 127.0.0.2). */
@RunWith(RobolectricTestRunner.class)
public class TvBoxTest {

	/** The box stand-in, loaded outside Robolectric's sandboxes like the backend's. */
	static Object box() throws Exception {
		return ClassLoader.getSystemClassLoader().loadClass("tvbox.TvBox").getMethod("shared", String.class)
				.invoke(null, System.getProperty("inmi.tvbox.hosts"));
	}

	static JSONObject boxState() throws Exception {
		Object box = box();
		return new JSONObject((String) box.getClass().getMethod("state").invoke(box));
	}

	/** Logs in from the launcher's dialog and opens the main screen it leads to. */
	static Activity logIn() throws Exception {
		AccountSession.getInstance().clearSession();
		Activity home = StartTest.launch();
		Backend.useHosts();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		home.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mobile_text)).setText("13800000001");
		((EditText) dialog.findViewById(R.id.password_text)).setText("123456");
		dialog.findViewById(R.id.login_button).performClick();
		Intent[] main = new Intent[1];
		Backend.await(() -> {
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (SyncUserService.class.getName().equals(started.getComponent().getClassName())) {
					Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
				}
			}
			main[0] = shadowOf(home).getNextStartedActivity();
			return main[0] != null;
		});
		return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
	}

	/** Turns DLNA on in player settings and runs the service the switch starts, until it has found the box. */
	static void turnDlnaOn() throws Exception {
		box();
		UserPlayerSettingActivity settings = Robolectric.buildActivity(UserPlayerSettingActivity.class).setup().get();
		((android.widget.Switch) settings.findViewById(R.id.switch_dlna)).setChecked(true);
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!ProtocolService.class.getName().equals(started.getComponent().getClassName()));
		Robolectric.buildService(ProtocolService.class, started).create().startCommand(0, 1);
		Backend.await(() -> InMiApplication.remoteDevices != null && !InMiApplication.remoteDevices.isEmpty());
	}

	static VideoBean video(String vid, String vtype) {
		VideoBean video = new VideoBean();
		video.vid = vid;
		video.vtype = vtype;
		return video;
	}

	@After
	public void tearDown() {
		Backend.settle();
	}

	@Test
	public void withDlnaOnThePlayersTvButtonShowsAndThePickerListsTheBox() throws Exception {
		logIn();
		turnDlnaOn();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("video", video("20002", "1"))).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		View tv = player.findViewById(R.id.player_remote_control_button);
		assertEquals(View.VISIBLE, tv.getVisibility());
		tv.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("客厅盒子", ((cn.prisarex.inmi.bean.Loadable.LoadDevice) list.getAdapter().getItem(1)).getDeviceName());
	}
}
