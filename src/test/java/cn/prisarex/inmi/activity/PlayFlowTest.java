/*
 * Opens video players the ways a user reaches them (the film grid, the playlist tab, a page URL, a
 * direct start) and checks which media source each one plays, or what it shows when none plays.
 * Before each test, ShadowMediaPlayer is set to report 5,400,000 ms of media for any source and to
 * record every MediaPlayer it creates in made, so last() is the newest one. The player screens get
 * their surface by hand through surface, and playing waits for a started player. Every screen
 * built here goes into screens, and tearDown destroys those not yet destroyed, logs out and resets
 * the shadow player's static state.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.VideoListFragment;
import cn.prisarex.inmi.widget.MessageView;

import cn.prisarex.inmi.videobrowser.WebVideoActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldelor.api.TaldelorAPI;
import com.prisarex.player.model.IMedia;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.view.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Playing videos from where a user starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayFlowTest {

	/**
	 * Every MediaPlayer created in the test, in the order made. It starts empty for each test
	 * because JUnit builds a new instance for each test method.
	 */
	private final List<MediaPlayer> made = new ArrayList<>();
	/**
	 * The screens this test built, so that tearDown can close them.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	/** The screen started next, built and shown; closed after the test. */
	private <T extends Activity> ActivityController<T> opened(Class<T> type) {
		// Polls only the application's queue of started activities, asserts the class of the first
		// one found, then builds it with setup and registers it for tearDown.
		Intent[] next = new Intent[1];
		Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, next[0]).setup();
		screens.add(screen);
		return screen;
	}

	/** Taps the film at that place of the 电影 tab's grid and opens its player. */
	private ActivityController<VideoPlayerActivity> openFilm(MainActivity main, int index) {
		// Tab 1 of the bottom bar holds the film list.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.video_storage_contentView);
		ListView grid = ((PullToRefreshListView) list.getView().findViewById(R.id.listview_video_storage)).getRefreshableView();
		// Waits until the list has an adapter that reports more than one item; the count is taken
		// through the header wrapper.
		Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		// Unwrapping the HeaderViewListAdapter gives the rows without the header offset, so row
		// numbers start at 0.
		ListAdapter rows = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		int[] press = { R.id.Press1, R.id.Press2, R.id.Press3 };
		// Each row holds three films, one per Press button. For example, index 3 gives row 1 and
		// Press1, and index 1 gives row 0 and Press2. The row view is built fresh from the adapter
		// rather than taken from the list.
		rows.getView(index / 3, null, grid).findViewById(press[index % 3]).performClick();
		return opened(VideoPlayerActivity.class);
	}

	@Before
	public void setUp() {
		// Every data source reports a duration of 5,400,000 ms and a preparation delay of 0 ms, so
		// the shadow player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5400000, 0));
		// Records each player the app creates, so tests can reach it through last().
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(mp));
	}

	/** Gives the player screen its surface, as the window would. */
	private static void surface(Activity player) {
		// Robolectric creates no surfaces, so the VideoView is found in the window's view tree and
		// its surfaceCreated callback is called with its own holder. The call throws if the tree
		// has no VideoView.
		VideoView view = find(player.getWindow().getDecorView());
		view.surfaceCreated(view.getHolder());
	}

	/** Gives the player its surface and waits until a media player runs. */
	MediaPlayer playing(Activity player) {
		surface(player);
		// Waits until at least one player exists and the newest is STARTED; older players that
		// were replaced are not looked at.
		Backend.await(() -> !made.isEmpty() && shadowOf(last()).getState() == ShadowMediaPlayer.State.STARTED);
		return last();
	}

	private MediaPlayer last() {
		// Throws IndexOutOfBoundsException when no player has been made yet.
		return made.get(made.size() - 1);
	}

	/**
	 * Searches the view tree depth-first and returns the first VideoView in child order, or null
	 * if there is none.
	 */
	private static VideoView find(View v) {
		if (v instanceof VideoView) {
			return (VideoView) v;
		}
		// The instanceof test in the loop condition lets a leaf view end the search without
		// visiting children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			VideoView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static DataSource media(String name) {
		// Builds the DataSource that the app is expected to set for a media name under the
		// backend's base URL. The name may carry a query, as in 20005-1.mp4?q=smooth.
		return DataSource.toDataSource(Backend.baseUrl() + "/media/" + name);
	}

	@After
	public void tearDown() {
		// Destroys only the screens not yet destroyed, so a test that closed one itself does not
		// have it destroyed twice.
		for (ActivityController<?> screen : screens) {
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
		// Resets the shadow player's static state, which setUp changed.
		ShadowMediaPlayer.resetStaticState();
	}

	@Test
	public void aFilmFromTheFilmTabPlaysItsEpisode() throws Exception {
		// Film 0 of the grid opens VideoPlayerActivity, and its first episode must play at the
		// smooth quality.
		Activity player = openFilm(LoginFlow.main("13800000001"), 0).get();
		assertEquals(media("20005-1.mp4?q=smooth"), shadowOf(playing(player)).getDataSource());
		// String.valueOf turns an action not yet recorded (null) into "null", so the check simply
		// fails until Backend records a playstart that names video 20005.
		Backend.await(() -> String.valueOf(Backend.lastAction("playstart")).contains("\"vid\":\"20005\""));
		// The portrait play button turns the running player to PAUSED.
		player.findViewById(R.id.player_play_portrait_button).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(last()).getState());
		// The web-view button starts WebVideoActivity from the player, with the episode's page URL
		// as its data.
		player.findViewById(R.id.player_webview_button).performClick();
		Intent web = shadowOf(player).getNextStartedActivity();
		assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://example.com/video/20005/1.mp4", web.getDataString());
	}

	@Test
	public void aPlaylistFromThePlaylistTabPlaysItsFirstVideoThenThePickedOne() throws Exception {
		MainActivity main = LoginFlow.main("13800000001");
		// Tab 0 is the playlist tab; its list view is only present once the fragment has made its
		// view.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 0);
		Backend.await(() -> main.findViewById(R.id.listview_midan) != null);
		ListView rooms = ((PullToRefreshListView) main.findViewById(R.id.listview_midan)).getRefreshableView();
		Backend.await(() -> rooms.getCount() > rooms.getHeaderViewsCount());
		// Header count plus one skips the headers and the first row, so the second playlist row is
		// clicked.
		rooms.performItemClick(null, rooms.getHeaderViewsCount() + 1, 0);
		Activity player = opened(MidanPlayerActivity.class).get();
		assertEquals(media("20001-1.mp4?q=smooth"), shadowOf(playing(player)).getDataSource());
		AdapterView<?> videos = (AdapterView<?>) player.findViewById(R.id.SeriesContent).findViewById(R.id.adapter_view);
		// Picks position 2 of the playlist's video list; its media must then be the source of the
		// newest started player.
		videos.performItemClick(null, 2, 2);
		Backend.await(() -> media("20009-1.mp4?q=smooth").equals(shadowOf(last()).getDataSource())
				&& shadowOf(last()).getState() == ShadowMediaPlayer.State.STARTED);
	}

	/**
	 * Builds WebViewPlayerActivity straight from a page URL and a video name. It returns
	 * screens.get(0), the first screen built in the test, which is this screen in both callers.
	 */
	private Activity webPlayer(String page) {
		Backend.useHosts();
		Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewPlayerActivity.class)
				.setData(android.net.Uri.parse(page)).putExtra("videoName", "小城故事");
		screens.add(Robolectric.buildActivity(WebViewPlayerActivity.class, web).setup());
		return (Activity) screens.get(0).get();
	}

	@Test
	public void aWebVideoPlaysFromItsPageUrl() throws Exception {
		// Episode 2 of video 20002, given as a page URL, must play that episode's smooth media.
		Activity player = webPlayer("https://example.com/video/20002/2.mp4");
		assertEquals(media("20002-2.mp4?q=smooth"), shadowOf(playing(player)).getDataSource());
		player.findViewById(R.id.player_play_button).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(last()).getState());
	}

	@Test
	public void aPageNoSourceResolvesShowsThePlayError() throws Exception {
		// For this page URL no source resolves, so the notice text shows the play error.
		Activity player = webPlayer("https://example.com/video/20002/9.mp4");
		surface(player);
		TextView notice = (TextView) player.findViewById(R.id.player_notice_text);
		Backend.await(() -> "您播放的影片被UFO劫持了".contentEquals(notice.getText()));
		// No MediaPlayer was ever created.
		assertTrue(made.isEmpty());
	}

	@Test
	public void aSiteParsedByItsLuaParserPlaysTheUrlTheParserComputes() throws Exception {
		// Film 3 of the grid is row 1 and its first button; the q=lua query on the played media
		// shows that it went through the Lua parser.
		Activity player = openFilm(LoginFlow.main("13800000001"), 3).get();
		assertEquals(media("20006-1.mp4?q=lua"), shadowOf(playing(player)).getDataSource());
	}

	@Test
	public void reopeningAFilmResumesItWhereTheUserLeft() throws Exception {
		MainActivity main = LoginFlow.main("13800000001");
		ActivityController<VideoPlayerActivity> first = openFilm(main, 1);
		playing(first.get());
		// Idles 20 seconds of clock, so the shadow player's position is at least 20,000 ms.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		int left = last().getCurrentPosition();
		assertTrue(left >= 20000);
		// Closes the first player and runs Backend.settle before the same film is reopened. The
		// reopened film must show the resume toast and start at or after the position that was
		// left.
		first.pause().stop().destroy();
		Backend.settle();
		MediaPlayer again = playing(openFilm(main, 1).get());
		assertEquals("从上次影片播放的位置开始播放", ShadowToast.getTextOfLatestToast());
		assertTrue(again.getCurrentPosition() >= left);
	}

	@Test
	public void aSourcePickedWhileTheEpisodeIsStillResolvingPlaysIt() throws Exception {
		VideoPlayerActivity player = openFilm(LoginFlow.main("13800000001"), 1).get();
		playing(player);
		// Counts the players made so far; picking a source must make a new one.
		int before = made.size();
		IMedia media = player.playerController.getMedia();
		// Selects the current episode again, then a source named me2, and waits for a newer player
		// to be STARTED.
		player.playerController.onSeriesSelected(media.getVideoSeries().get(media.getPlaySeriesIndex()));
		PlayerSourceBean source = new PlayerSourceBean();
		source.source = "me2";
		player.playerController.onSourceSelected(source);
		Backend.await(() -> made.size() > before && shadowOf(last()).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void aShowsEpisodesAreListedUnderTheYearsTheyAired() throws Exception {
		LoginFlow.main("13800000001");
		VideoBean show = new VideoBean();
		show.vid = "20011";
		// Set with category 6, the video is treated as a show, and the series pane's texts must
		// start with the years 2021 and then 2022.
		show.category = "6";
		VideoPlayerActivity.startVideoPlayer(RuntimeEnvironment.getApplication(), show);
		ActivityController<VideoPlayerActivity> player = opened(VideoPlayerActivity.class);
		surface(player.get());
		Backend.await(() -> TvBoxTest.texts(player.get().findViewById(R.id.SeriesContent)).startsWith("2021|2022|"));
	}

	@Test
	public void aVideoTheServerDoesNotHoldShowsNoEpisodesAndPlaysNothing() throws Exception {
		LoginFlow.main("13800000001");
		VideoBean unknown = new VideoBean();
		// A vid that the server does not hold.
		unknown.vid = "29999";
		VideoPlayerActivity.startVideoPlayer(RuntimeEnvironment.getApplication(), unknown);
		ActivityController<VideoPlayerActivity> player = opened(VideoPlayerActivity.class);
		surface(player.get());
		MessageView series = (MessageView) player.get().findViewById(R.id.MessageView_Series);
		Backend.await(() -> "暂无分集数据".contentEquals(series.getMessage()));
		player.pause().stop();
		assertTrue(made.isEmpty());
	}

	@Test
	public void aPlayerOpenedWithoutAVideoStaysOpenInLandscapeAndOnATouch() throws Exception {
		// The landscape qualifier is set before the activity is built, so the activity starts in
		// landscape.
		RuntimeEnvironment.setQualifiers("land");
		// The intent carries no video.
		ActivityController<VideoPlayerActivity> shell = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup();
		screens.add(shell);
		long now = SystemClock.uptimeMillis();
		// A down and an up at (10,10) with the same time make a tap; the screen must not finish
		// because of it.
		shell.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shell.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(shell.get().isFinishing());
	}
}
