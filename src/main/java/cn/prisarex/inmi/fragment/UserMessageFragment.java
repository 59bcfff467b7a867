/*
 * Lists chat sessions from TaldelorAPI in a pull-to-refresh list and reacts to chat and account
 * events. loadSessions is the shared loader: it reads the session list on the calling thread,
 * keeps user and group targets, swaps them into SessionAdapter, and starts a LoadSessionsThread
 * that only ends the refresh animation. The loaded flag records whether the last load showed
 * sessions, and the connectivity receiver reloads only while it is false. Tapping or long-pressing
 * a row marks its messages read and posts MessagesReadEvent. The taldelorApi listener is added in
 * onViewCreated and removed in onDestroy.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.SearchVideoActivity;
import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.adapter.SessionAdapter;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.chat.ChatLoader;
import cn.prisarex.inmi.core.NetworkUtil;
import cn.prisarex.inmi.event.account.AccountSwitchEvent;
import cn.prisarex.inmi.event.chat.MessagesReadEvent;
import cn.prisarex.inmi.event.chat.OpenChatEvent;
import cn.prisarex.inmi.event.chat.SessionReloadEvent;
import cn.prisarex.inmi.event.chat.ShowUserEvent;
import cn.prisarex.inmi.util.ConnectionUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorChatTargetType;
import com.taldelor.api.TaldelorMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.prisarex.player.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat session list built from TaldelorAPI. It reloads on attach-time connectivity changes, incoming
 * messages, pull-down, notify-state changes and SessionReloadEvent.
 */
public class UserMessageFragment extends BaseChatFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {

	private SwipeMenuListView listView;
	PullToRefreshSwipeMenuListView refreshView;
	private MessageView messageView;
	SessionAdapter sessionAdapter;
	/**
	 * Rebuilt on each load that gets a non-empty session list, then handed to the adapter.
	 */
	private List<TaldelorChatTarget> sessionTargets;
	private ConnectionChangeReceiver connectionReceiver;
	/**
	 * True only after a load put at least one user or group session in the adapter.
	 */
	private boolean loaded = false;

	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the registration made in onAttach.
		if (connectionReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(connectionReceiver);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A new receiver is created and registered on each attach.
		connectionReceiver = new ConnectionChangeReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectionReceiver, mFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.user_content_view);
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		listView.setBlockSwip(true);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sessionAdapter = new SessionAdapter(getActivity());
		listView.setAdapter(sessionAdapter);
		messageView = (MessageView) view.findViewById(R.id.MessageView);
		messageView.setMessageImage(R.drawable.ic_image_no_message);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		// Routes TaldelorAPI callbacks such as onReceiveMessage and onNotifyStateChanged to this
		// fragment.
		taldelorApi.addListener(this);
		loadData();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only positions inside the adapter's items are looked up; any other position does
			// nothing.
			if (position < sessionAdapter.getCount()) {
				TaldelorChatTarget target = (TaldelorChatTarget) sessionAdapter.getItem(position);
				if (target != null) {
					markAsRead(target);
				}
			}
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (position < sessionAdapter.getCount()) {
				TaldelorChatTarget target = (TaldelorChatTarget) sessionAdapter.getItem(position);
				if (target == null) {
					return false;
				}
				markAsRead(target);
			}
			// Returning true consumes the long press; only a null target at a valid position
			// returns false.
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), SearchVideoActivity.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		taldelorApi.removeListener(this);
	}

	private void loadData() {
		// Always reloads with the loading indicator; incoming messages and pull-down call
		// loadSessions(false) instead.
		Logger.d("#-------1---加载数据---------->");
		loadSessions(true);
	}

	private void loadSessions(boolean showLoading) {
		// When NetworkUtil reports disabled, nothing loads, but the pull-to-refresh animation is
		// still ended.
		if (!NetworkUtil.isDisabled()) {

			Logger.d("#-------重新加载消息列表---------->");
			// Reset before each load, so the connectivity receiver keeps reloading until a load
			// shows sessions.
			loaded = false;
			if (showLoading) {
				Logger.d("#-------2---加载数据---------->");
				listView.setEmptyView(messageView);
				messageView.showLoading();
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
				Logger.d("#-------3---加载数据---------->");
			}
			// With no connection only the empty state is shown; the adapter keeps its earlier rows
			// and loaded stays false.
			if (!ConnectionUtils.isConnected(getActivity())) {
				Logger.d("#------网络连接断开--------->");
				listView.setEmptyView(messageView);
				messageView.setVisibility(View.VISIBLE);
				messageView.showEmpty();
				new LoadSessionsThread().start();
			} else {
				long loadTimeLog = System.currentTimeMillis();
				// Runs on the calling thread; the log line below records how long this call took.
				final List<TaldelorChatTarget> sessionList = TaldelorAPI.getInstance().getSessionList();
				Logger.d("#----------加载消息的时间------------->" + (System.currentTimeMillis() - loadTimeLog));
				// Started before the list is applied; its only job is to end the refresh animation
				// on the UI thread.
				new LoadSessionsThread().start();
				if (sessionList != null && sessionList.size() > 0) {
					sessionTargets = new ArrayList<TaldelorChatTarget>();
					for (TaldelorChatTarget target : sessionList) {
						// Only user and group targets are kept. If every session is of another
						// type, the empty state is shown and loaded stays false.
						if (target.getType() == TaldelorChatTargetType.TaldelorChatTargetTypeUser
								|| target.getType() == TaldelorChatTargetType.TaldelorChatTargetTypeGroup) {
							sessionTargets.add(target);
						}
					}
					// Any rows already in the adapter are cleared in place and redrawn before the
					// new list is set.
					List<TaldelorChatTarget> targets = sessionAdapter.getTargets();
					if (targets != null && targets.size() > 0) {
						targets.clear();
						sessionAdapter.notifyDataSetChanged();
					}
					sessionAdapter.setTargets(sessionTargets);
					if (sessionTargets.size() > 0) {
						loaded = true;
					} else {
						listView.setEmptyView(messageView);
						messageView.setVisibility(View.VISIBLE);
						messageView.showEmpty();
					}
				} else {
					// A null or empty session list clears any rows shown and switches to the empty
					// state.
					List<TaldelorChatTarget> targets = sessionAdapter.getTargets();
					if (targets != null && targets.size() > 0) {
						targets.clear();
						sessionAdapter.notifyDataSetChanged();
					}
					listView.setEmptyView(messageView);
					messageView.setVisibility(View.VISIBLE);
					messageView.showEmpty();
				}
			}
		} else {
			new LoadSessionsThread().start();
		}
	}

	/**
	 * getActivity() is called from this background thread, so the fragment has to be attached when
	 * it runs.
	 */
	class LoadSessionsThread extends Thread {

		private LoadSessionsThread() {
		}

		@Override
		public void run() {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Ends the pull-to-refresh animation on the UI thread
					refreshView.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Reloads only when the event's reload flag is set.
	 */
	public void onEvent(SessionReloadEvent msg) {
		if (msg.reload) {
			loadData();
		}
	}

	@Override
	public void onReceiveMessage(int code, TaldelorMessage message, boolean aloc) {
		// Every incoming message reloads without the loading indicator, whatever its code or
		// content.
		loadSessions(false);
	}

	public void onEvent(AccountSwitchEvent msg) {
		// Rows are cleared at once, but no load starts here, so the loading state stays until
		// another trigger calls loadSessions.
		sessionAdapter.clearAll();
		Logger.d("#------------消息列表账号切换----------->");
		if (!NetworkUtil.isDisabled()) {

			listView.setEmptyView(messageView);
			messageView.setVisibility(View.VISIBLE);
			messageView.showLoading();
		}
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// Reloads only on an available active network and only if the last load did not show
			// sessions; for example, after an offline load left loaded false, the next
			// connectivity broadcast reloads.
			if (networkInfo != null && networkInfo.isAvailable()) {
				if (!loaded) {
					loadData();
				}
			}
		}
	}

	@Override
	public void onNotifyStateChanged() {
		Logger.d("#--########------onNotifyStateChanged-------------->");
		loadData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// Pull-down reloads without the loading indicator, and the refresh animation is ended by
		// LoadSessionsThread.
		loadSessions(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
	}

	public void onEvent(ShowUserEvent event) {
		String uid = event.uid;
		// A null or empty uid is ignored; otherwise a User carrying only the uid opens that user's
		// information screen.
		if (!TextUtils.isEmpty(uid)) {
			User user = new User();
			user.setUid(uid);
			UserInformationActivity.start(getActivity(), user);
		}
	}

	public void onEvent(OpenChatEvent event) {
		String uid = event.uid;
		if (!TextUtils.isEmpty(uid)) {
			ChatLoader chatLoader = new ChatLoader();
			// Loads the chat for uid, with a TokenPackageCallback bound to this fragment handling
			// the result.
			chatLoader.load(uid, new TokenPackageCallback(this));
		}
	}

	private void markAsRead(TaldelorChatTarget target) {
		// Marks the target's messages read in TaldelorAPI, then posts MessagesReadEvent on the
		// default EventBus.
		TaldelorAPI.getInstance().markMeeagesAsread(target);
		EventBus.getDefault().post(new MessagesReadEvent());
	}

}
