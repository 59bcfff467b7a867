package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.service.SyncUserService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Playlists (秘单) of a user logged in from the launcher, made and changed against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaylistsTest {

	/** Logs in from the launcher's dialog; returns the main screen it opens. */
	static MainActivity logIn(String mobile) throws Exception {
		AccountSession.getInstance().clearSession();
		Activity home = StartTest.launch();
		Backend.useHosts();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		home.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mobile_text)).setText(mobile);
		((EditText) dialog.findViewById(R.id.password_text)).setText("123456");
		dialog.findViewById(R.id.login_button).performClick();
		Intent[] main = new Intent[1];
		Backend.await(() -> {
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				Robolectric.buildService(SyncUserService.class, started).create().startCommand(0, 1);
			}
			main[0] = shadowOf(home).getNextStartedActivity();
			return main[0] != null;
		});
		return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
	}

	/** Opens the screen that activity started for a result; run(screen) works it, and its result goes back. */
	static <T extends Activity> void forResult(Activity activity, Class<T> type, java.util.function.Consumer<T> run) {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), request.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, request).setup().get();
		run.accept(screen);
		assertTrue(screen.isFinishing());
		shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Picks a picture from the "gallery" and has the "crop app" write it where the screen asks. */
	static void pickCover(Activity activity) throws Exception {
		activity.findViewById(R.id.image_cover).performClick();
		ListView menu = ((cn.prisarex.inmi.widget.ListMenuDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu, 1, 1);
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		File picture = File.createTempFile("cover", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(17, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(picture.toPath(), new File(out.getPath()).toPath());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	@After
	public void tearDown() {
		Backend.settle();
		AccountSession.getInstance().clearSession();
	}

	@Test
	public void aPlaylistCreatedWithTitleTagAndCoverIsListedInMyPlaylists() throws Exception {
		MainActivity main = logIn("13800000002");
		VideoBean video = new VideoBean();
		video.vid = "20003";
		video.vtype = "1";
		video.name = "兔子快跑";
		video.cover = "";
		ArrayList<VideoBean> list = new ArrayList<>();
		list.add(video);
		MidanCompleteActivity.start(main, list, 4);
		Intent startCreate = shadowOf(main).getNextStartedActivity();
		MidanCompleteActivity create = Robolectric.buildActivity(MidanCompleteActivity.class, startCreate).setup().get();
		((EditText) create.findViewById(R.id.edit_title)).setText("兔子周末片单");
		pickCover(create);
		create.findViewById(R.id.text_tags).performClick();
		forResult(create, MidanTagActivity.class, tags -> {
			GridView grid = tags.findViewById(R.id.tags_gridView);
			Backend.await(() -> grid.getCount() > 0);
			grid.performItemClick(null, 1, 1);   // 治愈: the default tag is left out
			tags.findViewById(R.id.Next).performClick();
		});
		assertTrue(create.findViewById(R.id.text_complete).isEnabled());
		create.findViewById(R.id.text_complete).performClick();
		Backend.await(() -> create.isFinishing());

		MyMidanActivity mine = Robolectric.buildActivity(MyMidanActivity.class).setup().get();
		Backend.await(() -> mine.adapter != null && mine.adapter.getCount() > 0);
		VideoBean made = mine.adapter.getItem(0);
		assertEquals("兔子周末片单", made.name);
		assertEquals("治愈", create.createdVideo.tag.getTname());
		assertTrue(made.cover, made.cover.startsWith(Backend.baseUrl() + "/cover/"));
		assertEquals(1, made.tvcount);
	}
}
