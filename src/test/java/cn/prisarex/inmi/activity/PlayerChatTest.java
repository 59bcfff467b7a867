/*
 * Checks that two viewers of the same video share its chat group: what one user sends is read by
 * the next user who opens the video, and both appear in the online list. watch opens the player
 * for one fixed video from a logged-in MainActivity. list takes an adapter from one of the
 * player's pager pages and unwraps a pull-to-refresh list where there is one. members polls the
 * online page until the given uids appear.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorMessage;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's 聊聊 and 在线 tabs: the video's group is joined, its chat is kept for the next viewer, its members listed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerChatTest {

	@After
	public void tearDown() {
		TaldelorAPI.getInstance().logout();
		AccountSession.getInstance().clearSession();
		Backend.settle();
	}

	private static VideoPlayerActivity watch(MainActivity main) {
		// Both viewers open video 20003, so they land in the same group.
		VideoBean video = new VideoBean();
		video.vid = "20003";
		VideoPlayerActivity.startVideoPlayer(main, video);
		return LoginFlow.next(main, VideoPlayerActivity.class);
	}

	/**
	 * In these tests, page 2 of the player's pager holds the chat and page 3 holds the online
	 * members. A PullToRefreshListView is reduced to its inner ListView before
	 * CatalogueTest.unwrapped is applied.
	 */
	private static ListAdapter list(VideoPlayerActivity player, int page, int id) {
		android.view.View list = player.pagerAdapter.getItem(page).getView().findViewById(id);
		return CatalogueTest.unwrapped(list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list);
	}

	/** The uids the 在线 tab lists, once it lists these (earlier tests' viewers may be there too). */
	private static Set<String> members(VideoPlayerActivity player, String... uids) {
		// The set grows across polls, so a uid seen in any pass counts, and it may hold more uids
		// than were asked for.
		Set<String> listed = new HashSet<>();
		Backend.await(() -> {
			ListAdapter members = list(player, 3, R.id.content_listview);
			for (int i = 0; i < members.getCount(); i++) {
				listed.add(((User) members.getItem(i)).uid);
			}
			// Set.of throws on duplicate or null uids.
			return listed.containsAll(Set.of(uids));
		});
		return listed;
	}

	@Test
	public void whatOneViewerWritesInTheChatTheNextReadsAndBothAreListedOnline() throws Exception {
		VideoPlayerActivity a = watch(LoginFlow.main("13800000001"));
		members(a, "10001");
		((EditText) a.bottomBar.findViewById(R.id.send_message_edittext)).setText("这集太好笑了");
		a.bottomBar.findViewById(R.id.send_button).performClick();
		ListAdapter chat = list(a, 2, R.id.chat_message_listview);
		// Waits until the newest chat item reaches status 4; settle then runs before the second
		// user logs in.
		Backend.await(() -> chat.getCount() > 0 && ((TaldelorMessage) chat.getItem(chat.getCount() - 1)).getStatus() == 4);
		Backend.settle();

		// A second user logs in and opens the same video; the chat history must end with the first
		// user's text.
		VideoPlayerActivity b = watch(LoginFlow.main("13800000002"));
		ListAdapter history = list(b, 2, R.id.chat_message_listview);
		Backend.await(() -> history.getCount() > 0);
		TaldelorMessage kept = (TaldelorMessage) history.getItem(history.getCount() - 1);
		assertTrue(kept.getText(), kept.getText().contains("这集太好笑了"));
		// The sender's name is the first user's uid.
		assertEquals("10001", kept.getSender().getName());
		Set<String> online = members(b, "10001", "10002");
		TextView count = (TextView) b.pagerAdapter.getItem(3).getView().findViewById(R.id.room_count_num);
		// The count is asked for while B's own join may still be on its way to the service.
		Backend.await(() -> count.getText().length() > 0);
		int counted = Integer.parseInt(count.getText().toString());
		// For example, if the online list shows 10001 and 10002, the count may be 2, or 1 when the
		// second join is not counted yet.
		assertTrue(counted + " of " + online, counted == online.size() || counted == online.size() - 1);
	}
}
