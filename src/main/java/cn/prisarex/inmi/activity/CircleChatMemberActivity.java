/*
 * Lists the members of one IM group in a pull-to-refresh list and shows the group's name and
 * member count in a custom title bar. onCreate starts paging with loadMembers(0) and also sends a
 * separate group-info request. Member pages come back through the TaldelorAPI listener in
 * onGetGroupMemberList, which appends new users to the adapter and updates the shared page and
 * hasMore fields. Pull-down resets those fields to reload from page 0, and pull-up asks for the
 * next page. UiUpdateThread ends the refresh indicator on the UI thread after each answer or
 * skipped request, and a group listener turns member enter and exit notifications into a refresh.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.ChatRoomMemberAdapter;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.GroupInfoBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.chat.ChatLoader;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisarex.player.util.Logger;

import org.common.android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the members of the IM group passed in the intent. Pages are requested from TaldelorAPI, and
 * the results arrive in onGetGroupMemberList.
 */
public class CircleChatMemberActivity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ListView listView;
	PullToRefreshListView refreshListView;
	ChatRoomMemberAdapter adapter;
	private ChatLoader groupManager;
	private MessageView messageView;
	private TaldelorGroup group;
	CircleBean circle;
	TitleBar titleBar;
	/**
	 * Next page to request. It starts at 0, only onGetGroupMemberList advances it (by one per
	 * response that carried users), and pull-down sets it back to 0.
	 */
	int page = 0;
	String title;
	/**
	 * Becomes false once a response is empty or holds fewer than 16 users. While it is false,
	 * loadMembers skips the request for any page but 0 and only stops the refresh indicator.
	 */
	boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_chat_member);
		// The extras are read under the keys start writes. Without "TaldelorGroup", none of the
		// list, loading or group listener is set up.
		group = (TaldelorGroup) getIntent().getSerializableExtra("TaldelorGroup");
		circle = (CircleBean) getIntent().getParcelableExtra("CircleBean");
		if (group != null) {
			initListView();
			groupManager = new ChatLoader();
			loadMembers(page);
			// Group info is fetched independently of the member pages, and its answer only changes
			// the title.
			loadGroupInfo(String.valueOf(group.getGroupID()));
			// Member enter and exit notifications from this listener set the list refreshing, so
			// the shown members follow changes to the group.
			groupManager.addGroupListener(String.valueOf(group.getGroupID()), groupListener);
		}
	}

	private void initListView() {
		initTitleBar();
		refreshListView = (PullToRefreshListView) findViewById(R.id.friend_listView);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();

		adapter = new ChatRoomMemberAdapter(this, null);
		listView.setAdapter(adapter);

		messageView = (MessageView) findViewById(R.id.MessageView);
		messageView.setMessageImage(R.drawable.ic_image_no_fans);
		messageView.setOnRetryListener(new MessageView.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retries with the current page, so after a failed first load it asks for page 0
				// again.
				loadMembers(page);
			}
		});
		// messageView shows whenever the adapter is empty, including before the first page
		// arrives.
		listView.setEmptyView(messageView);

		// Registers for TaldelorAPI callbacks such as onGetGroupMemberList. onDestroy removes the
		// registration.
		api.addListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				User user = (User) parent.getItemAtPosition(position);
				if (user != null) {
					OthersInformationActivity.openProfile(CircleChatMemberActivity.this, user);
				}
			}
		});
	}

	private void initTitleBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		titleBar = new TitleBar(this);
		actionBar.setCustomView(titleBar);
		titleBar.setItem(R.id.Back, "").setOnClickListener(clickListener);
		// The circle's name is only an initial title. groupInfoCallback replaces it with the name
		// and member count once group info arrives.
		if (circle != null && !TextUtils.isEmpty(circle.name)) {
			showTitle(circle.name);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Back:
				onBackPressed();
				break;
			}
		}
	};
	
	private void showTitle(String title) {
		titleBar.setItem(R.id.Title, title)
				.setOnClickListener(clickListener);
	}

	/**
	 * The parameter shadows the field, and callers pass the field. With page 0 the request always
	 * goes out, even after hasMore turned false, so pull-down can reload. Example: with hasMore
	 * false and page 3, a pull-up skips the request and only ends the spinner.
	 */
	private void loadMembers(int page) {
		Logger.d("#---------1--------");
		if (hasMore || page == 0) {
			Logger.d("#--------5---------");
			if (TaldelorAPI.getInstance() != null) {
				Logger.d("#--------6---------");
				TaldelorAPI.getInstance().requestGroupMemberList(group, page);
			}
		} else {
			Logger.d("#-------4----------");
			new UiUpdateThread().start();
		}
	}
	
	private void loadGroupInfo(String groupID) {
		Logger.d("#---------获取群组信息------->"+groupID);
		if (!TextUtils.isEmpty(groupID)) {
			InMiApplication.getApi().requestGroupInfo(groupID, groupInfoCallback, groupID);
		}
	}
	
	/**
	 * requestExpand carries the GroupInfoBean. groupId is the group ID passed as the third
	 * argument of requestGroupInfo. A name "Fans" with membercount 12 gives the title "Fans(12)".
	 * If the name is empty, the last title is shown again.
	 */
	@SuppressWarnings("rawtypes")
	private ResponseCallback<StatusBean<GroupInfoBean>> groupInfoCallback = new ResponseCallback<StatusBean<GroupInfoBean>>() {
		@Override
		public void onSuccess(StatusBean<GroupInfoBean> item, Object groupId) {
			Object requestExpand = item == null ? null : item.data;
			if (requestExpand != null && groupId != null) {
					GroupInfoBean info = (GroupInfoBean) requestExpand;
					Logger.d("#---------群组信息------->"+groupId);
					if (info != null) {
						if (!TextUtils.isEmpty(info.name)) {
							title = info.name + "("+info.membercount+")";
						}
						if (!TextUtils.isEmpty(title)) {
							showTitle(title);
						}
					}
				}
		}
	};

	@Override
	public void onGetGroupMemberList(int resultCode,
			List<User> membersAdded, List<User> membersRemoved,
			TaldelorGroup group, int count) {
		Logger.d("#---------7--------");
		// The refresh indicator is ended for every response, whether or not it holds users.
		new UiUpdateThread().start();
		// Both lists must be non-empty for any users to be taken, and the users are read from
		// membersRemoved. A response with membersAdded empty therefore ends paging even when
		// membersRemoved has users.
		if (membersAdded == null || membersAdded.size() <= 0 || membersRemoved == null || membersRemoved.size() <= 0) {
			Logger.d("#------8-----------");
			hasMore = false;
		} else {
			Logger.d("#--------9---------");
			// A page shorter than 16 users is taken as the last one. Example: 16 users keep
			// hasMore true, so the next pull-up asks for page+1; 9 users are still shown but end
			// paging.
			if (membersRemoved == null || membersRemoved.size() < 16) {
				Logger.d("#--------10---------");
				hasMore = false;
			}
			Logger.d("#--------11---------");
			// page is tested before the increment below, so only the response to page 0 clears the
			// old items before appending. A pull-down therefore replaces the list instead of
			// adding to it.
			if (page == 0 && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
				adapter.getItems().clear();
			}
			Logger.d("#-------12----------");
			page++;
			List<User> list = new ArrayList<User>();
			if (membersRemoved != null && membersRemoved.size() > 0) {
				for (User user : membersRemoved) {
					if (user != null && !TextUtils.isEmpty(user.getName())) {
						// The user's name is copied into uid before filtering, and users with an
						// empty name are dropped.
						user.uid = user.getName();
						// A user whose uid equals this fixed string is left out of the list.
						if (!"102785".equals(user.uid)) {
							list.add(user);
						}
					}
				}
			}
			if (list != null && list.size() > 0) {
				// Users already shown are skipped. contains compares with User.equals, so
				// duplicates across pages are removed only as far as equals recognizes them.
				List<User> mList = adapter.getItems();
				List<User> temp = new ArrayList<User>();
				if (mList != null && mList.size() > 0) {
					for (User user : list) {
						if (!mList.contains(user)) {
							temp.add(user);
						}
					}
				} else {
					temp.addAll(list);
				}
				adapter.appendItems(temp);
			}
		}
	}
	
	/**
	 * Used only to hop onto the UI thread: run posts a UiUpdateRunnable holding this thread, which
	 * ends the pull-to-refresh state.
	 */
	class UiUpdateThread extends Thread {
		private UiUpdateThread() {
		}

		@Override
		public void run() {
			runOnUiThread(new UiUpdateRunnable(this));
		}
	}
	
	class UiUpdateRunnable implements Runnable {
		private UiUpdateThread uiUpdateThread;
		public UiUpdateRunnable(UiUpdateThread uiUpdateThread) {
			this.uiUpdateThread =  uiUpdateThread;
		}
		@Override
		public void run() {
			// The reference is cleared after the interrupt so the runnable no longer holds the
			// thread.
			if (uiUpdateThread != null) {
				uiUpdateThread.interrupt();
				uiUpdateThread = null;
			}
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting both fields lets loadMembers request page 0, and the page-0 response then
		// clears the old items.
		page = 0;
		hasMore = true;
		loadMembers(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the page the last response advanced to. If hasMore is false, this only ends the
		// refresh state.
		loadMembers(page);
	}

	/** 群组 */
	private ChatLoader.ChatListener groupListener = new ChatLoader.ChatListener() {
		@Override
		public void onSendProgress(TaldelorMessage msg, int progress) {
		}

		@Override
		public void onSendMessage(int resultCode, TaldelorMessage msg) {
		}

		@Override
		public void onReceiveMessage(int resultCode, TaldelorMessage msg) {
		}

		@Override
		public void onReceiveNotification(int type, TaldelorGroup group,
				long sender) {
			switch (type) {
			// Removal, self-exit and dismissal only show a toast; the list is not reloaded for
			// them.
			case TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupRemoveMember:
				ToastHelper.show(CircleChatMemberActivity.this, getString(R.string.by_notify_kick));
				break;
			case TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupMemberEnter:
				// setRefreshing puts the list into its refreshing state when a member enters or
				// leaves.
				refreshListView.setRefreshing();
				break;
			case TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupExited:
				ToastHelper.show(CircleChatMemberActivity.this, getString(R.string.by_notify_exit_me));
				break;
			case TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupMemberExited:
				refreshListView.setRefreshing();
				break;
			case TaldelorAPI.TaldelorNotify.TaldelorNotifyGroupDismiss:
				ToastHelper.show(CircleChatMemberActivity.this, getString(R.string.by_notify_dismiss));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		api.removeListener(this);
	}

	/**
	 * The extras are written under "TaldelorGroup" and "CircleBean", the keys onCreate reads.
	 */
	public static void start(Context context, TaldelorGroup group, CircleBean circle) {
		Intent intent = new Intent(context, CircleChatMemberActivity.class);
		intent.putExtra("TaldelorGroup", group);
		intent.putExtra("CircleBean", circle);
		context.startActivity(intent);
	}

}
