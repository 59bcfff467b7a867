package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.StartTest;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.fragment.VideoListFragment;
import cn.prisarex.inmi.service.SyncUserService;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisarex.player.view.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Playing videos from where a user starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayFlowTest {

	private final List<MediaPlayer> made = new ArrayList<>();

	/** Logs in from the launcher through the login dialog and opens the main screen. */
	static MainActivity loggedIn() throws Exception {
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
		Intent[] next = new Intent[1];
		Backend.await(() -> {
			Intent s;
			while ((s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (SyncUserService.class.getName().equals(s.getComponent().getClassName())) {
					Robolectric.buildService(SyncUserService.class, s).create().startCommand(0, 1);
				}
			}
			return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
		});
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** The screen started next, built and shown. */
	static <T extends Activity> ActivityController<T> opened(Class<T> type) {
		Intent[] next = new Intent[1];
		Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup();
	}

	/** Taps the film at that place of the 电影 tab's grid and opens its player. */
	private static ActivityController<VideoPlayerActivity> openFilm(MainActivity main, int index) {
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.video_storage_contentView);
		ListView grid = ((PullToRefreshListView) list.getView().findViewById(R.id.listview_video_storage)).getRefreshableView();
		Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		ListAdapter rows = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		int[] press = { R.id.Press1, R.id.Press2, R.id.Press3 };
		rows.getView(index / 3, null, grid).findViewById(press[index % 3]).performClick();
		return opened(VideoPlayerActivity.class);
	}

	/** Gives the player screen its surface, as the window would, and waits until a media player runs. */
	private MediaPlayer playing(Activity player) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5400000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
		VideoView view = find(player.getWindow().getDecorView());
		view.surfaceCreated(view.getHolder());
		Backend.await(() -> !made.isEmpty() && shadowOf(last()).getState() == ShadowMediaPlayer.State.STARTED);
		return last();
	}

	private MediaPlayer last() {
		return made.get(made.size() - 1);
	}

	private static VideoView find(View v) {
		if (v instanceof VideoView) {
			return (VideoView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			VideoView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static DataSource media(String name) {
		return DataSource.toDataSource(Backend.baseUrl() + "/media/" + name);
	}

	@After
	public void tearDown() {
		Backend.settle();
		ShadowMediaPlayer.resetStaticState();
	}

	@Test
	public void aFilmFromTheFilmTabPlaysItsEpisode() throws Exception {
		Activity player = openFilm(loggedIn(), 0).get();
		assertEquals(media("20005-1.mp4?q=smooth"), shadowOf(playing(player)).getDataSource());
		Backend.await(() -> Backend.lastAction("playstart") != null);
		assertTrue(Backend.lastAction("playstart").contains("\"vid\":\"20005\""));
	}
}
