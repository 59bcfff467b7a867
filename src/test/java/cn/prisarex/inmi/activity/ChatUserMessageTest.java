/*
 * Drives the one-to-one chat screen end to end under Robolectric, with both users logged in by
 * turn in a single process. LoginFlow.main logs a phone number in and returns its main screen,
 * LoginFlow.next picks up the screen a click started, and Backend.await polls until the
 * asynchronous chat client and backend reach the expected state. Each test works through real
 * clicks: it sends as one user, then logs in as the other to check the sessions list, the tab
 * badge, notifications and unread counts. setUp and tearDown reset the shared singletons and
 * sessions so that what one test sends cannot show up in the next.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.MessageFragment;
import cn.prisarex.inmi.message.NotificationHelper;

import com.google.gson.JsonObject;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.Relay;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Two users chat one to one through the chat stand-in: the chat screen, the sessions list and its unread count. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserMessageTest {

	/**
	 * JUnit runs this before each test, so every test gets new notification and chat singletons
	 * and does not reuse those of an earlier test.
	 */
	@Before
	public void setUp() {
		// It keeps the first Application's context: start it on this one.
		ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(NotifySettings.class, "instance", null);
		// A fresh chat client: no sessions that earlier tests left.
		TaldelorAPI.getInstance().logout();
		ReflectionHelpers.setStaticField(TaldelorAPI.class, "instance", null);
	}

	/**
	 * Both the chat client and the account session are logged out, and only then does
	 * Backend.settle run, so work those logouts start is handled before the next test's setUp.
	 */
	@After
	public void tearDown() {
		TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	/**
	 * The text is appended rather than set, so send(chat, "") sends whatever the box already holds
	 * unchanged.
	 */
	private static void send(ChatUserMessageActivity chat, String text) {
		((EditText) chat.findViewById(R.id.send_message_edittext)).append(text);
		chat.findViewById(R.id.send_button).performClick();
	}

	/**
	 * The uid and the name are the same value because the tests find users by name, for example
	 * "10001".equals(getName()) in the sessions list.
	 */
	private static User user(String uid) {
		User user = new User();
		user.uid = uid;
		user.setName(uid);
		return user;
	}

	@Test
	public void aTextWithAMoodReachesTheOtherUserAndTheReplyComesBack() throws Exception {
		MainActivity a = LoginFlow.main("13800000001");
		User b = user("10002");
		OthersInformationActivity.openProfile(a, b);
		OthersInformationActivity profile = LoginFlow.next(a, OthersInformationActivity.class);
		profile.findViewById(R.id.send_message).performClick();
		ChatUserMessageActivity chat = LoginFlow.next(profile, ChatUserMessageActivity.class);
		((EditText) chat.findViewById(R.id.send_message_edittext)).setText("你好");
		chat.findViewById(R.id.face_button).performClick();
		// One second of idle time lets the face panel's ViewPager create its first page before its
		// grid is looked up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ViewPager moods = (ViewPager) chat.findViewById(R.id.default_viewpager);
		GridView grid = (GridView) moods.findViewById(R.id.mood_gridview);
		// Clicking position 0 picks the first mood. The assertion below shows that it lands after
		// the typed text as a token that begins with "[".
		grid.performItemClick(null, 0, 0);
		String typed = ((EditText) chat.findViewById(R.id.send_message_edittext)).getText().toString();
		assertTrue(typed, typed.startsWith("你好["));
		send(chat, "");
		// Waits for the single row to reach status 4, the status the reply is also awaited with
		// further down.
		Backend.await(() -> chat.messageAdapter.getCount() == 1 && chat.messageAdapter.getItem(0).getStatus() == 4);

		// Logs in as B in the same process. A's message has to reach B through the chat client,
		// not through the screen just used.
		MainActivity main = LoginFlow.main("13800000002");
		// Tab index 3 opens the sessions fragment, and idling lets it attach before
		// getCurrentFragment is read.
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 3);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MessageFragment sessions = (MessageFragment) main.pagerAdapter.getCurrentFragment();
		ListView list = (ListView) sessions.getView().findViewById(R.id.content_view);
		// B's session with A (earlier tests may have left B others).
		int[] at = { -1 };
		Backend.await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object target = list.getAdapter().getItem(i);
				// The one-element array lets the lambda write the index. On each poll the last row
				// named "10001" wins, and -1 stays until such a row appears.
				at[0] = target instanceof User && "10001".equals(((User) target).getName()) ? i : at[0];
			}
			return at[0] >= 0;
		});
		// The row is built straight from the adapter, so its count can be read even if the list
		// has not laid out that child.
		View row = list.getAdapter().getView(at[0], null, list);
		assertEquals("1", ((TextView) row.findViewById(R.id.message_count)).getText().toString());
		ViewGroup badges = (ViewGroup) main.getBottomBar().findView(R.id.BottomBarNotification);
		// Badge container child 3 matches tab index 3, and its first child holds the count text.
		assertEquals("1", ((TextView) ((ViewGroup) badges.getChildAt(3)).getChildAt(0)).getText().toString());
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notices).getAllNotifications().size());
		// Opening the session must clear both the unread count and the notification, as the two
		// zero checks after the screen opens confirm.
		list.performItemClick(row, at[0], 0);
		ChatUserMessageActivity back = LoginFlow.next(main, ChatUserMessageActivity.class);
		assertEquals(1, back.messageAdapter.getCount());
		assertTrue(back.messageAdapter.getItem(0).getText().contains(typed));
		assertEquals(0, TaldelorAPI.getInstance().getUnreadMsgcounts(back.chatUser));
		assertEquals(0, shadowOf(notices).getAllNotifications().size());
		send(back, "收到");
		Backend.await(() -> back.messageAdapter.getCount() == 2 && back.messageAdapter.getItem(1).getStatus() == 4);

		LoginFlow.main("13800000001");
		Backend.await(() -> TaldelorAPI.getInstance().getLastMessage(b) != null
				&& TaldelorAPI.getInstance().getLastMessage(b).getText().contains("收到"));
		// Index 0 of B's local messages is A's own first message, which must still hold the text
		// with the mood.
		TaldelorMessage mine = TaldelorAPI.getInstance().getLocalMessages(b, true).get(0);
		assertTrue(mine.getText().contains(typed));
	}

	@Test
	public void aPickedFriendReceivesTheInviteToTheVideo() throws Exception {
		MainActivity a = LoginFlow.main("13800000001");
		VideoBean video = new VideoBean();
		video.vid = "20002";
		video.name = "小城故事";
		ChatInviteFriendsActivity.start(a, video);
		ChatInviteFriendsActivity invite = LoginFlow.next(a, ChatInviteFriendsActivity.class);
		ListView friends = (ListView) invite.findViewById(R.id.content_view);
		Backend.await(() -> friends.getAdapter().getCount() > 0);
		assertEquals("10002", ((User) friends.getAdapter().getItem(0)).uid);
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.invite_friend_action).performClick();
		// Only the name is set, because the lookup of the last message goes by name ("10002").
		User b = new User();
		b.setName("10002");
		Backend.await(() -> TaldelorAPI.getInstance().getLastMessage(b) != null && TaldelorAPI.getInstance().getLastMessage(b).getStatus() == 4);

		LoginFlow.main("13800000002");
		User from = new User();
		from.setName("10001");
		Backend.await(() -> TaldelorAPI.getInstance().getLastMessage(from) != null
				&& TaldelorAPI.getInstance().getLastMessage(from).getUserData() != null);
		// The packet is the invite message's extra data, read as text, and it must carry "type":4
		// and the video id.
		String packet = new String(TaldelorAPI.getInstance().getLastMessage(from).getUserData());
		assertTrue(packet, packet.contains("\"type\":4") && packet.contains("20002"));
	}

	/** A's phone writes to B. */
	private static void fromA(String text) throws Exception {
		// Builds a raw wire message from 10001 to 10002. Its text is itself JSON and is spliced in
		// as is, so callers pass plain text without quotes.
		JsonObject wire = new JsonObject();
		wire.addProperty("from", "10001");
		wire.addProperty("to", "10002");
		wire.addProperty("type", 0);
		wire.addProperty("date", 1);
		wire.addProperty("text", "{\"message\":{\"type\":0,\"content\":{\"text\":\"" + text + "\"}}}");
		Relay.call("/chat/send", wire.toString());
	}

	@Test
	public void aMessageIsNotifiedOnlyWhileItsChatIsNotInViewAndAfterTheChatClosesCountsUnread() throws Exception {
		MainActivity main = LoginFlow.main("13800000002");
		User a = user("10001");
		ActivityController<ChatUserMessageActivity> chat = Robolectric.buildActivity(ChatUserMessageActivity.class,
				new Intent(main, ChatUserMessageActivity.class).putExtra("user", a)).setup().pause().resume();
		fromA("在吗");
		Backend.await(() -> chat.get().messageAdapter.getCount() == 1);
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// With A's chat in view, the incoming message appears in the list but raises no
		// notification.
		assertEquals(0, shadowOf(notices).getAllNotifications().size());
		chat.pause().stop().destroy();
		NotifySettings.getInstance().setSound(main, "10002", false);
		NotifySettings.getInstance().setShake(main, "10002", false);
		fromA("人呢");
		Backend.await(() -> shadowOf(notices).getAllNotifications().size() == 1);
		// A defaults value of 0 means the notification asks for none of the default sound,
		// vibration or lights, because sound and shake were turned off for 10002 just before.
		assertEquals(0, shadowOf(notices).getAllNotifications().get(0).defaults);
		assertEquals(1, TaldelorAPI.getInstance().getUnreadMsgcounts(a));
		ViewGroup badges = (ViewGroup) main.getBottomBar().findView(R.id.BottomBarNotification);
		assertEquals(View.VISIBLE, ((ViewGroup) badges.getChildAt(3)).getChildAt(0).getVisibility());
	}

	@Test
	public void pullingDownAChatWithoutMessagesEndsTheRefresh() throws Exception {
		MainActivity main = LoginFlow.main("13800000002");
		ActivityController<ChatUserMessageActivity> chat = Robolectric.buildActivity(ChatUserMessageActivity.class,
				new Intent(main, ChatUserMessageActivity.class).putExtra("user", user("10003"))).setup();
		assertEquals(0, chat.get().messageAdapter.getCount());
		chat.get().messageListView.setRefreshing();
		ShadowLooper.idleMainLooper();
		// A refresh started on an empty chat must end by itself once the looper runs.
		assertFalse(chat.get().messageListView.isRefreshing());
		chat.pause().stop().destroy();
	}
}
