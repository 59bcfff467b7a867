/*
 * Walks through the catalogue screens as a logged-in user reaches them: film details with stills
 * and actors, actor pages, comments, the four search tabs and the library tab's filter. It also
 * checks the cover URLs of the video adapters one at a time. Robolectric only records the
 * activities that the app starts, so next() keeps polling the application's queue of started
 * intents through Backend.await until one for the wanted class appears, and opened() builds that
 * activity and sets it up. rows() and unwrapped() wait for list data and look past header
 * adapters, so their counts and positions exclude header rows. tap() and getItemAtPosition take
 * raw list positions that include those headers.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.ActorVideoAdapter;
import cn.prisarex.inmi.adapter.DynamicAdapter;
import cn.prisarex.inmi.adapter.HotSearchAdapter;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.adapter.VideoGridAdapter2;
import cn.prisarex.inmi.adapter.VideoSearchAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.test.ActionBarTabsPagerAcvitity;
import cn.prisarex.inmi.widget.MessageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.List;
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

/** The catalogue from where a user starts it: a video's details, actors, comments and search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/** Waits for the app to start a screen of that type, running meanwhile, and returns its intent. */
	static Intent next(Runnable meanwhile, Class<? extends Activity> type) {
		// A one-element array lets the lambda keep the intent it found, because lambdas can only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		Backend.await(() -> {
			// meanwhile runs before every poll of the queue.
			meanwhile.run();
			// Each poll takes one intent off the queue, and an intent for any other class is
			// dropped. A screen started ahead of the wanted one is therefore lost to later calls.
			next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return next[0] != null && type.getName().equals(next[0].getComponent().getClassName());
		});
		return next[0];
	}

	/** Shows the screen of that type that the app started next. */
	static <T extends Activity> T opened(Class<T> type) {
		// Passes an empty action to next(), so nothing runs between polls.
		return Robolectric.buildActivity(type, next(() -> { }, type)).setup().get();
	}

	/** The adapter of a list, without its header rows, once it holds at least min rows. */
	static ListAdapter rows(AdapterView<?> list, int min) {
		// Waits until an adapter exists with at least min data rows, then reads unwrapped again so
		// that the adapter returned is the current one.
		Backend.await(() -> unwrapped(list) != null && unwrapped(list).getCount() >= min);
		return unwrapped(list);
	}

	static ListAdapter unwrapped(AdapterView<?> list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
		// The wrapped adapter counts data rows only.
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static void tap(AdapterView<?> list, int position) {
		// Passes no view, and uses the position as the ID. The position is raw, so header rows
		// count toward it.
		list.performItemClick(null, position, position);
	}

	/** The main screen, logged in, on its film tab. */
	static MainActivity filmTab() throws Exception {
		MainActivity main = LoginFlow.main("13800000001");
		// Index 1 of the bottom bar is the film tab.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return main;
	}

	/** The first film of that row of the film tab in the player: row 0 the latest, 海边的夏天, seeded with three stills; row 1 钢铁防线. */
	static VideoPlayerActivity film(int row) throws Exception {
		MainActivity main = filmTab();
		// PullToRefreshListView holds the actual ListView as its refreshable view.
		ListView grid = ((PullToRefreshListView) main.findViewById(R.id.listview_video_storage)).getRefreshableView();
		// Waits for row + 1 rows, builds the view of that row and clicks its first cell, Press1.
		rows(grid, row + 1).getView(row, null, grid).findViewById(R.id.Press1).performClick();
		return opened(VideoPlayerActivity.class);
	}

	@After
	public void tearDown() {
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	@Test
	public void theStillsOfAFilmShowInItsDetailsAndOpenInTheViewer() throws Exception {
		VideoPlayerActivity player = film(0);
		GridView stills = (GridView) player.findViewById(R.id.StillsFrame).findViewById(R.id.GridView);
		// The first film of the latest row is seeded with three stills.
		assertEquals(3, rows(stills, 3).getCount());
		// "More" hands on the details too, which may arrive after the stills.
		java.lang.reflect.Field loaded = player.detailFragment.getClass().getDeclaredField("details");
		// details is private, so the test reads it by reflection. After setAccessible an
		// IllegalAccessException turns into a test failure rather than being caught silently.
		loaded.setAccessible(true);
		Backend.await(() -> { try { return loaded.get(player.detailFragment) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
		player.findViewById(R.id.StillsFrame).findViewById(R.id.More).performClick();

		FullDetailsActivity details = opened(FullDetailsActivity.class);
		ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager);
		// There are three tabs, and the screen opens on the stills page at index 2.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The fragment at index 2 of the pager holds the stills grid, content_view.
		GridView grid = (GridView) ((TabPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.content_view);
		assertEquals(3, rows(grid, 3).getCount());
		// Tapping the second still opens the photo viewer, whose pager is expected to have three
		// child pages.
		tap(grid, 1);
		ViewPager photos = (ViewPager) opened(VideoPhotoActivity.class).findViewById(R.id.viewPager);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(3, photos.getChildCount());
	}

	/** Opened before the stills arrived and without an actors tab, the screen fetches them on its stills page. */
	@Test
	public void stillsFetchedByTheFullDetailsScreenOpenInTheViewer() throws Exception {
		Backend.useHosts();
		VideoDetailBean film = new VideoDetailBean();
		film.vid = "20001";
		film.name = "星海旅人";
		// With hasActor "0" there is no actors tab, so the stills page moves to index 1. picNum is
		// the number of stills fetched, 4.
		film.hasActor = "0";
		film.picNum = 4;
		// A plain Activity serves as the caller for FullDetailsActivity.start.
		FullDetailsActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), film, null, null, 2);
		FullDetailsActivity details = opened(FullDetailsActivity.class);
		ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		GridView grid = (GridView) ((TabPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.content_view);
		assertEquals(4, rows(grid, 4).getCount());
		tap(grid, 3);
		// Tapping the fourth still hands all four image URLs to the viewer.
		assertEquals(4, next(() -> { }, VideoPhotoActivity.class).getStringArrayExtra("image_url").length);
	}

	/** The page of an actor: its works, then a fellow actor's page, then its photos. */
	@Test
	public void anActorOfAFilmOpensOnItsPageWithItsWorksAndFellowActors() throws Exception {
		VideoPlayerActivity player = film(1);
		GridView actors = (GridView) player.findViewById(R.id.ActorUI).findViewById(R.id.GridView);
		// Waits for at least three actors; the first is expected to be 安德鲁.
		assertEquals("安德鲁", ((ActorBean) rows(actors, 3).getItem(0)).name);
		// The film has no stills: no stills section with a "More" that leads nowhere.
		assertEquals(View.GONE, player.findViewById(R.id.StillsFrame).getVisibility());
		tap(actors, 0);
		ActorDetailActivity page = opened(ActorDetailActivity.class);
		assertEquals("钢铁防线", works(page).name);

		TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) page.findViewById(R.id.ViewPager)).getAdapter();
		// Tab 2 of the actor page holds the grid of fellow actors, which loads its data
		// asynchronously.
		GridView fellows = (GridView) tabs.getItem(2).getView().findViewById(R.id.gridview);
		Backend.await(() -> fellows.getAdapter() != null && fellows.getAdapter().getCount() > 1);
		// The grid gets an explicit 480×800 size and layout before its last position is read and
		// tapped.
		fellows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		fellows.layout(0, 0, 480, 800);
		Backend.settle();
		// The last position of the grid is expected to be 林珊.
		int at = fellows.getCount() - 1;
		assertEquals("林珊", ((ActorBean) fellows.getItemAtPosition(at)).name);
		tap(fellows, at);
		// The fellow actor's page lists 星海旅人 as its first work.
		assertEquals("星海旅人", works(opened(ActorDetailActivity.class)).name);

		// The header opens the photo viewer only after the page has counted its three photos.
		Backend.await(() -> page.photoCount == 3);
		page.findViewById(R.id.header).performClick();
		ViewPager photos = (ViewPager) opened(ActorPhotoActivity.class).findViewById(R.id.viewPager);
		Backend.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
	}

	/** The first of the actor's works that its page lists. */
	private static VideoBean works(ActorDetailActivity page) {
		// Idles for one second so the tabs of the actor page create their views before tab 1's
		// list is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) page.findViewById(R.id.ViewPager)).getAdapter();
		return (VideoBean) rows((ListView) tabs.getItem(1).getView().findViewById(R.id.actor_video_list), 1).getItem(0);
	}

	/** Comments past a page come with a pull from the end; one written on the comments tab shows there; an empty one is refused. */
	@Test
	public void aCommentWrittenOnTheCommentsTabShowsInIt() throws Exception {
		LoginFlow.main("13800000001");
		int[] posted = { 0 };   // 31 with the seeded one
		// Posts 30 comments through the API. posted counts the finished callbacks, which are
		// incremented in onFinish.
		for (int i = 0; i < 30; i++) {
			cn.prisarex.inmi.InMiApplication.getApi().postComment("20004", "第" + i + "条", "0", "0", "0", "5.0", new cn.prisarex.inmi.net.ResponseCallback<Object>() {
				@Override
				public void onFinish() {
					posted[0]++;
				}
			}, null);
		}
		// All 30 comments must have finished posting before the comments screen opens, or the
		// first page would be short.
		Backend.await(() -> posted[0] == 30);
		VideoBean film = new VideoBean();
		film.vid = "20004";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBarTabsPagerAcvitity.class).putExtra("video", film);
		ActionBarTabsPagerAcvitity tabs = Robolectric.buildActivity(ActionBarTabsPagerAcvitity.class, intent).setup().get();
		// The view with ID 2 inside the tab strip is the comments tab.
		tabs.findViewById(R.id.tabs).findViewById(2).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.listview_comment)).getRefreshableView();
		// The first load shows 30 of the 31 comments. setRefreshing then fetches the next page,
		// bringing the list to 31.
		assertEquals(30, rows(list, 30).getCount());
		((PullToRefreshListView) tabs.findViewById(R.id.listview_comment)).setRefreshing();
		assertEquals(31, rows(list, 31).getCount());

		tabs.findViewById(R.id.add_comment).performClick();
		// The write screen is started for a result, so its intent comes from the for-result queue,
		// and receiveResult below hands the result back by hand.
		Intent write = shadowOf(tabs).getNextStartedActivityForResult().intent;
		ShortCommentActivity comment = Robolectric.buildActivity(ShortCommentActivity.class, write).setup().get();
		comment.findViewById(R.id.Next).performClick();
		// Pressing Next with an empty comment is refused with this toast.
		assertEquals("请输入评论！", ShadowToast.getTextOfLatestToast());
		((EditText) comment.findViewById(R.id.edit_comment)).setText("末班车的反转真没想到");
		comment.findViewById(R.id.Next).performClick();
		Backend.await(comment::isFinishing);
		shadowOf(tabs).receiveResult(write, shadowOf(comment).getResultCode(), null);
		// The new comment must appear at the top, with the rating of 5.0 given when the comments
		// were posted.
		Backend.await(() -> "末班车的反转真没想到".equals(((VideoCommentBean) unwrapped(list).getItem(0)).content));
		assertEquals("5.0", ((VideoCommentBean) unwrapped(list).getItem(0)).rating);
	}

	/** A film nobody has commented on: a pull from the end of its empty comments tab asks again and it stays empty. */
	@Test
	public void aPullOnTheEmptyCommentsTabOfAnUncommentedFilmAsksAgain() throws Exception {
		LoginFlow.main("13800000001");
		VideoBean film = new VideoBean();
		film.vid = "20007";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBarTabsPagerAcvitity.class).putExtra("video", film);
		ActionBarTabsPagerAcvitity tabs = Robolectric.buildActivity(ActionBarTabsPagerAcvitity.class, intent).setup().get();
		tabs.findViewById(R.id.tabs).findViewById(2).performClick();
		PullToRefreshListView comments = (PullToRefreshListView) tabs.findViewById(R.id.listview_comment);
		// The list's empty view is a MessageView; for a film without comments it shows 暂无数据.
		MessageView empty = (MessageView) comments.getRefreshableView().getEmptyView();
		Backend.await(() -> "暂无数据".contentEquals(empty.getMessage()));
		comments.setRefreshing();
		// A pull asks the server again; after refreshing stops, the message must be unchanged.
		Backend.await(() -> !comments.isRefreshing());
		assertEquals("暂无数据", empty.getMessage().toString());
	}

	/** The film tab's search: suggestions while typing, a title's results opening the player, and nothing found. */
	@Test
	public void aSearchFromTheFilmTabFindsASeededTitleAndSaysWhenNothingMatches() throws Exception {
		MainActivity main = filmTab();
		// The title bar's Next button opens the search screen.
		main.titleBar.findViewById(R.id.Next).performClick();
		SearchVideoActivity search = opened(SearchVideoActivity.class);
		EditText box = (EditText) search.findViewById(R.id.edit_search);
		// Typing "午夜" fills the suggestion list listView_hint.
		box.setText("午夜");
		assertEquals("午夜列车", ((VideoBean) rows((ListView) search.findViewById(R.id.listView_hint), 1).getItem(0)).name);
		// An Enter key-down submits the search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView results = ((PullToRefreshListView) search.findViewById(R.id.listview_search_video)).getRefreshableView();
		Backend.await(() -> results.getAdapter() != null && unwrapped(results).getCount() == 1
				&& "午夜列车".equals(((VideoBean) results.getItemAtPosition(1)).name));
		tap(results, 1);
		// Tapping the result starts the player with the video whose vid is 20004.
		assertEquals("20004", ((VideoBean) next(() -> { }, VideoPlayerActivity.class).getParcelableExtra("video")).vid);

		box.setText("没有这部片");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		MessageView empty = (MessageView) search.findViewById(R.id.MessageView_search_video);
		Backend.await(() -> "暂无数据".contentEquals(empty.getMessage()));
		assertEquals(0, unwrapped(results).getCount());
	}

	/** The playlists, actors and users tabs: each finds its own and opens it; users show the follow state. */
	@Test
	public void theOtherSearchTabsFindPlaylistsActorsAndUsersAndOpenThem() throws Exception {
		LoginFlow.main("13800000001");
		SearchVideoActivity search = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
		search.findViewById(R.id.radiobutton_search_user).performClick();
		// The users tab is at index 3 of the search pager.
		ListView users = list(search, 3, R.id.listview_search_user);
		ListAdapter found = rows(users, 2);
		String friends = "";
		// Joins the uid of every user whose relationshipu is "2"; only 10002 is expected.
		for (int i = 0; i < found.getCount(); i++) {
			UserAdapter.Temp user = (UserAdapter.Temp) found.getItem(i);
			friends += "2".equals(user.relationshipu) ? user.uid : "";
		}
		assertEquals("10002", friends);
		((EditText) search.findViewById(R.id.edit_search)).setText("青柠");
		search.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Backend.await(() -> unwrapped(users).getCount() == 1 && "青柠".equals(((User) users.getItemAtPosition(1)).nickname));
		tap(users, 1);
		// Tapping a user opens that user's information screen.
		assertEquals(OthersInformationActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		((EditText) search.findViewById(R.id.edit_search)).setText("安德鲁");
		search.findViewById(R.id.radiobutton_search_actor).performClick();
		ListView actors = list(search, 2, R.id.listview_search_actor);
		// Waits for exactly one actor result, at raw position 1.
		Backend.await(() -> unwrapped(actors).getCount() == 1 && actors.getItemAtPosition(1) != null);
		tap(actors, 1);
		assertEquals("40001", next(() -> { }, ActorDetailActivity.class).getStringExtra("actorId"));

		((EditText) search.findViewById(R.id.edit_search)).setText("科幻");
		search.findViewById(R.id.radiobutton_search_midan).performClick();
		// The playlists tab at index 1 also uses the list ID listview_search_actor.
		ListView rooms = list(search, 1, R.id.listview_search_actor);
		Backend.await(() -> unwrapped(rooms).getCount() == 1 && rooms.getItemAtPosition(1) != null);
		assertEquals("周末科幻夜", ((VideoBean) rooms.getItemAtPosition(1)).name);
		tap(rooms, 1);
		assertEquals("30001", ((VideoBean) next(() -> { }, MidanPlayerActivity.class).getParcelableExtra("video")).vid);
	}

	/** The list of the search tab at that position. */
	private static ListView list(SearchVideoActivity search, int tab, int id) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// "android:switcher:<pager id>:<index>" is the tag that FragmentPagerAdapter gives its
		// fragments.
		View page = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_search + ":" + tab).getView();
		return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
	}

	/** The library tab's series: a play type picked in the filter narrows the list to the running ones. */
	@Test
	public void aPlayTypePickedInTheFilterNarrowsTheList() throws Exception {
		MainActivity main = filmTab();
		main.titleBar.findViewById(R.id.Title).performClick();
		// Picks item 1 in the dialog that the title opens; the series list shown afterwards is
		// expected to hold three videos.
		tap((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.metoo_recommend_gridview), 1);
		ListView grid = ((PullToRefreshListView) main.findViewById(R.id.listview_video_storage)).getRefreshableView();
		VideoGridAdapter2<?> series = (VideoGridAdapter2<?>) rows(grid, 1);
		// Waits until the adapter holds all three series before filtering.
		Backend.await(() -> series.getVideoCount() == 3);

		// Checking the title bar's box opens the filter dialog.
		main.titleBar.getCheckBoxView().setChecked(true);
		Dialog filter = ShadowDialog.getLatestDialog();
		ViewGroup playtypes = (ViewGroup) filter.findViewById(R.id.metoo_filter_playtype);
		// Waits until the first row of play types has three radio buttons.
		Backend.await(() -> playtypes.getChildCount() > 0 && ((ViewGroup) playtypes.getChildAt(0)).getChildCount() == 3);
		RadioGroup row = (RadioGroup) playtypes.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			// contentEquals compares the button's CharSequence text directly.
			if ("连载中".contentEquals(((RadioButton) row.getChildAt(i)).getText())) {
				row.getChildAt(i).performClick();
			}
		}
		// After filtering, only one running series, 长安夜话, remains.
		Backend.await(() -> series.getVideoCount() == 1);
		assertEquals("长安夜话", ((VideoBean) series.getItem(0)).name);
	}

	/** A cover hosted away from the image host loads as it is, with no size suffix, in each list of videos. */
	@Test
	public void aCoverHostedElsewhereLoadsUnchangedInEveryVideoList() {
		// The cover is on a host other than the image host, so the URL must come out of every
		// adapter unchanged.
		String cover = "http://other.example/a.jpg";
		VideoBean video = new Gson().fromJson("{\"name\": \"外站\", \"category\": \"2\", \"cover\": \"" + cover + "\"}", VideoBean.class);
		List<VideoBean> videos = Collections.singletonList(video);
		ImageLoader images = VolleyManager.getInstance().getImageLoader();
		HotSearchAdapter hot = new HotSearchAdapter(RuntimeEnvironment.getApplication(), images);
		hot.setVideos(videos);
		// A dynamic entry carries the same video embedded as JSON, so DynamicAdapter sees the same
		// cover.
		UserDynamicBean entry = new Gson().fromJson("{\"action\": \"2\", \"vtype\": \"1\", \"video\": " + new Gson().toJson(video) + "}", UserDynamicBean.class);
		assertEquals(cover, coverIn(new VideoGridAdapter2<>(RuntimeEnvironment.getApplication(), videos, images), R.id.cover1));
		assertEquals(cover, coverIn(new VideoSearchAdapter<>(RuntimeEnvironment.getApplication(), videos, images), R.id.video_cover));
		assertEquals(cover, coverIn(hot, R.id.video_cover));
		assertEquals(cover, coverIn(new ActorVideoAdapter(RuntimeEnvironment.getApplication(), videos), R.id.video_cover));
		assertEquals(cover, coverIn(new DynamicAdapter<>(RuntimeEnvironment.getApplication(), Collections.singletonList(entry), images), R.id.image_content_cover));
	}

	private static String coverIn(BaseAdapter adapter, int id) {
		// With no view to convert, getView inflates a new row into the FrameLayout parent.
		View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		return ((NetworkImageView) row.findViewById(id)).getImageURL();
	}
}
