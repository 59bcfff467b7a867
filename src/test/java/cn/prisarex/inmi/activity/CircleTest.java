/*
 * Covers the circle screens: subscribing, circle lists and details, video lists, editing, the hub
 * with search and create, the circle group chat and its member list. Each test logs a user in with
 * LoginFlow.main and then starts screens directly with start or openChat instead of navigating to
 * them. Results are read from the adapters behind the pull-to-refresh wrappers, and because the
 * screens load through the asynchronous backend, every read is polled with Backend.await. Native
 * graphics mode lets Bitmap.compress write a real PNG for the cover picked in the edit test.
 * tearDown clears the chat cache of every user the tests log in, so group messages do not carry
 * over between tests.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.dialog.CreateCircleDialog;
import cn.prisarex.inmi.fragment.MyCircleDrawerFragment;
import cn.prisarex.inmi.net.ResponseCallback;

import com.google.gson.Gson;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The circle (圈子) screens, each started by its intent by a user logged in from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTest {

	/**
	 * Sets the component against the application context and runs the full create, start and
	 * resume lifecycle through setup. Extras already on the intent are kept.
	 */
	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Only the id is set, and the other fields stay null. The detail test has to wait for the
	 * description, because the circle built here does not carry one.
	 */
	private static CircleBean circle(String cid) {
		CircleBean circle = new CircleBean();
		circle.cid = cid;
		return circle;
	}

	/** The list inside a pull-to-refresh view. */
	private static AdapterView<?> list(View view) {
		// Assumes a PullToRefreshBase. For a plain AdapterView this cast throws a
		// ClassCastException.
		return (AdapterView<?>) ((PullToRefreshBase<?>) view).getRefreshableView();
	}

	/** The names of the circles or videos the list shows, once it shows count of them. */
	private static List<String> shown(View list, int count) {
		// Takes either a pull-to-refresh wrapper or a bare AdapterView such as the drawer's
		// ListView.
		AdapterView<?> view = list instanceof PullToRefreshBase ? list(list) : (AdapterView<?>) list;
		List<String> names = new ArrayList<String>();
		Backend.await(() -> {
			// The names are rebuilt from scratch on every poll. Rows that are neither circles nor
			// videos are skipped, so count counts only those, and the list returned is the one
			// from the poll that matched.
			names.clear();
			for (int i = 0; i < view.getCount(); i++) {
				Object item = view.getItemAtPosition(i);
				if (item instanceof CircleBean) {
					names.add(((CircleBean) item).name);
				} else if (item instanceof VideoBean) {
					names.add(((VideoBean) item).name);
				}
			}
			return names.size() == count;
		});
		return names;
	}

	private static int position(View list, String name) {
		// getItemAtPosition uses list positions, so the index returned already counts any header
		// rows. A missing name fails the test with that name as its message.
		AdapterView<?> view = list(list);
		for (int i = 0; i < view.getCount(); i++) {
			Object item = view.getItemAtPosition(i);
			if (item instanceof CircleBean && name.equals(((CircleBean) item).name)
					|| item instanceof VideoBean && name.equals(((VideoBean) item).name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private static void tap(View list, String name) {
		AdapterView<?> view = list(list);
		int i = position(list, name);
		// getChildAt counts only visible rows, so the first visible position is subtracted. The
		// position is passed as the id too.
		view.performItemClick(view.getChildAt(i - view.getFirstVisiblePosition()), i, i);
	}

	private static void awaitToast(String text) {
		// Polls because the toast appears only after the backend answers.
		Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@After
	public void tearDown() {
		// The chat stand-in keeps each user's sessions for the process: the circle chats go.
		for (String uid : new String[] { "10001", "10002", "10005" }) {
			TaldelorAPI.getInstance().login(uid, null);
			TaldelorAPI.getInstance().clearCache();
		}
		TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	@Test
	public void subscribedRecommendedCirclesAreInMyCircles() throws Exception {
		LoginFlow.main("13800000001");
		CircleSubscribeActivity subscribe = start(CircleSubscribeActivity.class, new Intent());
		View grid = subscribe.findViewById(R.id.gridview_circle_recommend);
		// The grid shows the three recommended circles, and the subscribe button stays hidden
		// while none is ticked.
		assertEquals(List.of("科幻迷", "悬疑推理社", "治愈系放映厅"), shown(grid, 3));
		View button = subscribe.getActionBar().getCustomView().findViewById(R.id.subscribe_button);
		assertEquals(View.GONE, button.getVisibility());
		GridView cells = (GridView) list(grid);
		// The position is used directly as a child index, which holds as long as the grid has no
		// header and starts at its first cell.
		cells.getChildAt(position(grid, "悬疑推理社")).findViewById(R.id.circle_check).performClick();
		cells.getChildAt(position(grid, "治愈系放映厅")).findViewById(R.id.circle_check).performClick();
		button.performClick();
		// The screen finishes after the subscription succeeds, which is what the wait detects.
		Backend.await(subscribe::isFinishing);

		CircleListActivity mine = start(CircleListActivity.class, new Intent());
		// The two circles just subscribed come before 科幻迷 in the asserted order.
		assertEquals(List.of("悬疑推理社", "治愈系放映厅", "科幻迷"), shown(mine.findViewById(R.id.circle_listview), 3));

		// A bare FragmentActivity hosts the drawer on its own. setUserId must come before the
		// commit, and idling runs the commit so the view exists.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyCircleDrawerFragment drawer = new MyCircleDrawerFragment();
		drawer.setUserId("30001");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commit();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) drawer.getView().findViewById(R.id.ListView);
		shown(list, 3);
		// Clicking the second row without a view is enough for the drawer to send its update and
		// show the success toast.
		list.performItemClick(null, 1, 1);
		awaitToast("状态更新成功");
	}

	@Test
	public void aCircleShowsItsVideosWhichOpenInThePlayer() throws Exception {
		LoginFlow.main("13800000005");
		// User 13800000005 opens circle 40001, which lists two videos.
		CircleDetailActivity detail = start(CircleDetailActivity.class, new Intent().putExtra("CircleBean", circle("40001")));
		View list = detail.findViewById(R.id.listview_circle_detail);
		assertEquals(List.of("周末科幻夜", "星空与宇宙"), shown(list, 2));
		Backend.await(() -> "一起聊星辰大海".equals(((TextView) detail.findViewById(R.id.desc)).getText().toString()));
		// The add button subscribes this user, and the toast confirms the backend accepted it.
		detail.getActionBar().getCustomView().findViewById(R.id.add_button).performClick();
		awaitToast("订阅成功");
		tap(list, "周末科幻夜");
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(MidanPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The player receives the tapped video as a parcelable "video" extra, here vid 30001.
		assertEquals("30001", ((VideoBean) player.getParcelableExtra("video")).vid);

		CircleBean named = circle("40001");
		named.name = "科幻迷";
		// This screen takes the circle as a Gson JSON string under "data", unlike the detail
		// screen's parcelable "CircleBean" extra. "index" 1 selects the pager's second tab.
		CircleVideoListActivity videos = start(CircleVideoListActivity.class,
				new Intent().putExtra("data", new Gson().toJson(named)).putExtra("index", 1));
		// One second of idle time lets the pager attach its fragments before fragment 1's view is
		// read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, ((ViewPager) videos.findViewById(R.id.ViewPager)).getCurrentItem());
		View hottest = ((TabPagerAdapter) ((ViewPager) videos.findViewById(R.id.ViewPager)).getAdapter())
				.getFragment(1).getView().findViewById(R.id.circle_listview);
		// The second tab lists the same two videos in the opposite order.
		assertEquals(List.of("星空与宇宙", "周末科幻夜"), shown(hottest, 2));
		tap(hottest, "星空与宇宙");
		assertEquals("30005", ((VideoBean) shadowOf(videos).getNextStartedActivity().getParcelableExtra("video")).vid);
	}

	@Test
	public void theOwnerEditsTheDescriptionOpenFlagAndCover() throws Exception {
		LoginFlow.main("13800000002");
		CircleBean circle = circle("40003");
		circle.name = "悬疑推理社";
		circle.desc = "猜凶手的人都在这里";
		circle.isopen = "1";
		CircleEditActivity edit = start(CircleEditActivity.class, new Intent().putExtra("data", new Gson().toJson(circle)));
		EditText desc = (EditText) edit.findViewById(R.id.Desc);
		desc.setText("每周一起破一个案子");
		// The counter shows the text's length over 40. The new description has 9 characters, so it
		// reads "9/40".
		assertEquals("9/40", ((TextView) edit.findViewById(R.id.text_desc_count)).getText().toString());
		((android.widget.Switch) edit.findViewById(R.id.Switch)).setChecked(false);

		edit.findViewById(R.id.Cover).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdapterView<?> menu = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Item 1 of the cover menu starts the gallery pick that is captured next.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		Intent gallery = shadowOf(edit).getNextStartedActivity();
		File picked = new File(edit.getCacheDir(), "cover.png");
		// A small 17 by 10 bitmap is written to the cache directory and handed back as the gallery
		// result.
		Bitmap bitmap = Bitmap.createBitmap(17, 10, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// After the gallery result the screen starts a crop. The test fills the crop's
		// EXTRA_OUTPUT file itself before returning RESULT_OK.
		Intent crop = shadowOf(edit).getNextStartedActivity();
		java.nio.file.Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
		edit.findViewById(R.id.Done).performClick();
		Backend.await(edit::isFinishing);

		// A fresh detail screen reloads circle 40003, so the checks below read what the backend
		// saved, not the edit screen's copy.
		CircleDetailActivity detail = start(CircleDetailActivity.class, new Intent().putExtra("CircleBean", circle("40003")));
		Backend.await(() -> "每周一起破一个案子".equals(((TextView) detail.findViewById(R.id.desc)).getText().toString()));
		assertEquals("0", detail.circle.isopen);
		// The saved cover is served under the backend's base URL at /circle/40003.
		assertTrue(detail.circle.cover.startsWith(Backend.baseUrl() + "/circle/40003"));
	}

	@Test
	public void theHubsListSearchAndCreateCircles() throws Exception {
		LoginFlow.main("13800000002");
		CircleMainActivity main = start(CircleMainActivity.class, new Intent());
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The hub has three pages. Page 0 lists the three subscribed circles in an order the test
		// does not fix, hence containsAll.
		List<String> subscribed = shown(((TabPagerAdapter) pager.getAdapter()).getFragment(0).getView().findViewById(R.id.circle_listview), 3);
		assertTrue(subscribed.containsAll(List.of("科幻迷", "治愈系放映厅", "悬疑推理社")));
		main.titleBar.findViewById(R.id.Next).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CreateCircleDialog);

		CircleRecommendActivity recommend = start(CircleRecommendActivity.class, new Intent());
		recommend.findViewById(R.id.search_layout).performClick();
		// Tapping the search area brings up the search view, and idling lets it lay out.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View search = recommend.findViewById(R.id.search_circle_contentView);
		((EditText) search.findViewById(R.id.search_circle_text)).setText("悬疑");
		search.findViewById(R.id.search_circle_button).performClick();
		assertEquals(List.of("悬疑推理社"), shown(search.findViewById(R.id.circle_listview), 1));

		recommend.onBackPressed();
		recommend.getActionBar().getCustomView().findViewById(R.id.Next).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		create.findViewById(R.id.circle_create).performClick();
		// An empty name only shows a toast, and the dialog stays open for another try.
		assertEquals("请填写圈子名称", ShadowToast.getTextOfLatestToast());
		assertTrue(create.isShowing());
		((EditText) create.findViewById(R.id.circle_name)).setText("动画同好会");
		create.findViewById(R.id.circle_create).performClick();
		Backend.await(() -> ShadowToast.getTextOfLatestToast().equals("创建成功"));
		// A successful create opens the new circle's detail screen with the circle as the
		// "CircleBean" extra.
		Intent opened = shadowOf(recommend).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("动画同好会", ((CircleBean) opened.getParcelableExtra("CircleBean")).name);
	}

	/** The circle's chat, opened by the intent that the circle page sends, once its group is joined. */
	private static ActivityController<CircleChatActivity> openChat(Activity from, String cid, String name, String groupid) {
		// Builds the circle with the group id the chat needs.
		CircleBean circle = circle(cid);
		circle.name = name;
		circle.groupid = groupid;
		CircleChatActivity.startCircleChat(from, circle);
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<CircleChatActivity> chat = Robolectric.buildActivity(CircleChatActivity.class, intent).setup();
		// The chat shows a dialog while it opens its group, so getLatestDialog must be non-null
		// here, and the wait ends once that dialog closes.
		Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		return chat;
	}

	/** Whether the chat's list shows a message holding text. */
	private static boolean showsMessage(CircleChatActivity chat, String text) {
		return row(list(chat.findViewById(R.id.chat_message_listview)), text) >= 0;
	}

	/** The list row of the message holding text, or -1. */
	private static int row(AdapterView<?> rows, String text) {
		// Returns the first row whose message text contains text, matching by substring.
		for (int i = 0; i < rows.getCount(); i++) {
			Object item = rows.getItemAtPosition(i);
			if (item instanceof TaldelorMessage && ((TaldelorMessage) item).getText().contains(text)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aMessageInTheCircleChatReachesAnotherMember() throws Exception {
		// B opens and closes the chat first, so 10002 is already in group 60001 when A writes.
		openChat(LoginFlow.main("13800000002"), "40001", "科幻迷", "60001").pause().stop().destroy();

		ActivityController<CircleChatActivity> screen = openChat(LoginFlow.main("13800000001"), "40001", "科幻迷", "60001");
		CircleChatActivity chat = screen.get();
		((EditText) chat.findViewById(R.id.chat_input_text)).setText("今晚一起看星海旅人");
		chat.findViewById(R.id.chat_input_send).performClick();
		// The message has to appear in A's own list before the screen is closed.
		Backend.await(() -> showsMessage(chat, "今晚一起看星海旅人"));
		screen.pause().stop().destroy();
		Backend.settle(); // the message's copy on the backend is still under way
		List<String> kept = new ArrayList<String>();
		InMiApplication.getApi().fetchChatHistory("60001", "6", 1, 10, new ResponseCallback<StatusBean<List<TaldelorMessage>>>() {
			@Override
			public void onSuccess(StatusBean<List<TaldelorMessage>> result, Object tag) {
				for (TaldelorMessage message : result.data) {
					kept.add(message.getText());
				}
			}
		}, null);
		// The callback fills kept off the test's own flow, so the result is polled. Exactly one
		// message must be in the group's history.
		Backend.await(() -> kept.size() == 1 && kept.get(0).contains("今晚一起看星海旅人"));

		ActivityController<CircleChatActivity> other = openChat(LoginFlow.main("13800000002"), "40001", "科幻迷", "60001");
		Backend.await(() -> showsMessage(other.get(), "今晚一起看星海旅人"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdapterView<?> rows = list(other.get().findViewById(R.id.chat_message_listview));
		// Child 1's photo sits on the left side of the row, and tapping it opens that sender's
		// profile, which the test expects to be 10001.
		rows.getChildAt(1).findViewById(R.id.left_chat_message_user_photo).performClick();
		Intent profile = shadowOf(other.get()).getNextStartedActivity();
		assertEquals("10001", ((User) profile.getSerializableExtra(OthersInformationActivity.EXTRA_USER)).uid);
		other.pause().stop().destroy();
	}

	/** Sends text from the chat screen and waits until its row's message has the send status. */
	private static void send(CircleChatActivity chat, AdapterView<?> rows, String text, int status) {
		((EditText) chat.findViewById(R.id.chat_input_text)).setText(text);
		chat.findViewById(R.id.chat_input_send).performClick();
		// row is called again inside the check because the list can change between the two calls.
		Backend.await(() -> row(rows, text) >= 0
				&& ((TaldelorMessage) rows.getItemAtPosition(row(rows, text))).getStatus() == status);
	}

	@Test
	public void aRowThatShowedAFailedMessageHidesTheRetryButtonForASentOne() throws Exception {
		ActivityController<CircleChatActivity> screen = openChat(LoginFlow.main("13800000002"), "40004", "周末综艺", "60004");
		CircleChatActivity chat = screen.get();
		AdapterView<?> rows = list(chat.findViewById(R.id.chat_message_listview));
		// Leaving the group before sending makes the send end in status 5. After rejoining, the
		// next send reaches status 4.
		TaldelorAPI.getInstance().leaveGroup(chat.group);
		Backend.settle();
		send(chat, rows, "离开聊天室时发的", 5);
		TaldelorAPI.getInstance().joinGroup(chat.group);
		Backend.settle();
		send(chat, rows, "回到聊天室后发的", 4);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View failed = rows.getChildAt(row(rows, "离开聊天室时发的") - rows.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, failed.findViewById(R.id.chat_message_retry_button).getVisibility());
		// The failed row's view is passed as the convert view for the sent message. getView must
		// set the retry button back to GONE on a reused view.
		View reused = rows.getAdapter().getView(row(rows, "回到聊天室后发的"), failed, (android.view.ViewGroup) rows);
		assertEquals(View.GONE, reused.findViewById(R.id.chat_message_retry_button).getVisibility());
		screen.pause().stop().destroy();
	}

	@Test
	public void theMembersListShowsWhoJoinedTheCircleChat() throws Exception {
		ActivityController<CircleChatActivity> chat = openChat(LoginFlow.main("13800000005"), "40003", "悬疑推理社", "60003");
		chat.get().getActionBar().getCustomView().findViewById(R.id.Next).performClick();
		// The action bar's Next button starts the member screen, and the test builds that screen
		// from the captured intent.
		Intent online = shadowOf(chat.get()).getNextStartedActivity();
		chat.pause().stop().destroy();
		ActivityController<CircleChatMemberActivity> screen = Robolectric.buildActivity(CircleChatMemberActivity.class, online).setup();
		CircleChatMemberActivity members = screen.get();
		AdapterView<?> list = list(members.findViewById(R.id.friend_listView));
		// The adapter holds two users while the list positions run from 1, so position 0 of the
		// list is not one of them.
		Backend.await(() -> members.adapter.getCount() == 2);
		assertEquals("10002", ((User) list.getItemAtPosition(1)).uid);
		assertEquals("10005", ((User) list.getItemAtPosition(2)).uid);
		TextView title = (TextView) members.getActionBar().getCustomView().findViewById(R.id.Title);
		// The title shows the circle name with the member count in brackets.
		Backend.await(() -> "悬疑推理社(2)".equals(title.getText().toString()));
		// The count follows joins and leaves made from outside this screen, going to 3 and back to
		// 2.
		com.taldelor.api.Relay.call("/chat/join?user=10001&group=60003", ""); // another member's phone joins
		Backend.await(() -> members.adapter.getCount() == 3);
		com.taldelor.api.Relay.call("/chat/leave?user=10001&group=60003", "");
		Backend.await(() -> members.adapter.getCount() == 2);
		screen.pause().stop().destroy();
	}

	@Test
	public void theScreensRefuseWhatTheyMust() throws Exception {
		LoginFlow.main("13800000001");
		CircleSubscribeActivity subscribe = start(CircleSubscribeActivity.class, new Intent());
		// Back with no circle ticked is refused with a toast, and the screen stays open.
		subscribe.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请至少订阅一个圈子!", ShadowToast.getTextOfLatestToast());
		assertFalse(subscribe.isFinishing());

		CircleDetailActivity own = start(CircleDetailActivity.class, new Intent().putExtra("CircleBean", circle("40001")));
		// The wait ensures the loaded circle is marked as this user's own before unsubscribing is
		// tried.
		Backend.await(() -> own.circle.isMyCreated());
		own.getActionBar().getCustomView().findViewById(R.id.add_button).performClick();
		assertEquals("不能取消订阅自己创建的圈子", ShadowToast.getTextOfLatestToast());

		CircleBean others = circle("40002");
		others.name = "治愈系放映厅";
		CircleEditActivity edit = start(CircleEditActivity.class, new Intent().putExtra("data", new Gson().toJson(others)));
		EditText desc = (EditText) edit.findViewById(R.id.Desc);
		// The checks run in order: an empty description, then one longer than 40 characters, and
		// only a valid one reaches the backend.
		edit.findViewById(R.id.Done).performClick();
		assertEquals("请填写简介", ShadowToast.getTextOfLatestToast());
		// Four runs of ten characters plus one make 41, one over the 40 limit.
		desc.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		edit.findViewById(R.id.Done).performClick();
		assertEquals("简介文字太长了", ShadowToast.getTextOfLatestToast());
		desc.setText("别人的圈子");
		edit.findViewById(R.id.Done).performClick();
		// Only the backend knows who owns the circle, so the refusal toast comes asynchronously
		// and is awaited.
		awaitToast("只有圈主可以修改圈子");
		assertFalse(edit.isFinishing());
	}
}
