/*
 * Shows the chat for one video: on view creation it registers as a Taldelor listener, starts a
 * Taldelor login if needed and asks the app server for the first page of history. appendMessages
 * then prepends that history to the adapter. The Taldelor group comes from the video's groupid and
 * is joined on the first page change or on a video selection. sendMessage needs that group, a
 * network state marked available and non-blank text; it then sends through Taldelor, shows the
 * message at once and posts its JSON to the app server. Live messages for the group are appended
 * and also passed to the HistoryListener, and onDestroy leaves the group.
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
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UserInformationActivity;
import cn.prisarex.inmi.activity.VideoSelectListener;
import cn.prisarex.inmi.adapter.MessageAdapter;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.message.MessageJson;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.RoomBottomBar;

import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.service.TaldelorService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.common.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Chat panel for one video. It shows paged history from the app server and live messages from the
 * Taldelor group tied to the video in one list.
 */
public class ChatMessageFragment extends TaldelorListenerFragment implements
		VideoSelectListener, MessageAdapter.MessageActionListener,
		PageChangeListener, RoomBottomBar.BottomBarListener,
		PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

	/**
	 * Number of history messages asked for in each fetchChatHistory request.
	 */
	private static final int PAGE_SIZE = 10;

	PullToRefreshListView messageListView;

	private ListView listView;

	private MessageAdapter messageAdapter;

	private VideoBean video;
	
	private String videoId;

	private String groupId;

	private ApiClient videoRepository;
	
	private TaldelorGroup chatGroup;
	
	private User currentUser;

	/**
	 * Optional observer told about each history page and each live group message, the latter as a
	 * one-element list; when null nobody is told.
	 */
	private HistoryListener messageListener;

	public static final String CHAT_GROUP_ID_EXTRA = "chatGroupId";
	
	public static final String VIDEO_ID_EXTRA = "videoId";

	public void setMessageListener(HistoryListener messageListener) {
		this.messageListener = messageListener;
	}

	public static interface HistoryListener {
		void onMessagesLoaded(List<TaldelorMessage> messages);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The receiver is kept in a field so onDetach can unregister the same instance; until its
		// first broadcast networkAvailable stays false and sendMessage refuses to send.
		connectionReceiver = new ConnectionChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectionReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (connectionReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(connectionReceiver);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry a parcelable under "video", because initViews reads video.vtype
		// for the first history request.
		video = getArguments().getParcelable("video");
		if (video != null) {
			videoId = video.vid;  
			groupId = video.groupid;  
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_message, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews(view);
	}

	private void initViews(View view) {
		messageListView = (PullToRefreshListView) view
				.findViewById(R.id.chat_message_listview);
		messageListView.setOnRefreshListener(this);
		listView = messageListView.getRefreshableView();
		listView.setSelection(listView.getBottom());
		messageAdapter = new MessageAdapter(getActivity());
		messageAdapter.setListener(this);
		listView.setAdapter(messageAdapter);
		
		// The same client serves both history fetches and the pushes of sent messages.
		videoRepository = InMiApplication.getApiClient();
		
		taldelorApi.addListener(this);        //设置接受gotye消息
		
		//该用户是否已经登录了gotyeSdk
		ensureLoggedIn();
		
	    // onLogin replaces this value when a later login reports code 0.
	    currentUser = taldelorApi.getCurrentLoginUser();
		// The first request uses pageNo 1, which also makes appendMessages scroll to the newest
		// entry.
		requestHistory(videoId, video.vtype, pageNo);
	}

	@Override
	public void onPageChanged(int page) {
		// loadingMore is only ever set and never cleared in this class, so only the first page
		// change tries to join the group.
		if (!loadingMore) {
			loadingMore = true;
			joinGroupIfAvailable();
		}
	}

	private void joinGroupIfAvailable() {
		// Without a group id from the video there is nothing to join, and chatGroup is not set
		// here.
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		joinGroup(groupId);
	}

	private void sendMessage(String text) {
		// Rejects null, empty and whitespace-only text: "   " trims to "" and is dropped without a
		// toast.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
			return;
		}
		org.common.android.util.LogUtils.d("=====发送消息网络状态：" + networkAvailable);
		if (!networkAvailable) {
			ToastUtils.show(getActivity(), "请检查网络连接是否可用!");
			return;
		}
		if (chatGroup == null) {
			ToastUtils.show(getActivity(), "片单的群聊信息为空！");
			return;
		}
		MobclickAgent.onEvent(getActivity(),
				"sendMessageFromChatAndPlayView");
		// The payload is an app-level packet with the sender from AccountSession, a receiver whose
		// uid is the video id, and the text content; it travels as JSON inside a Taldelor text
		// message.
		Message message = Message.build(0,
				MessageContent.build(text));
		User receiver = new User();
		receiver.uid = videoId;
		MessagePacket packet = MessagePacket.build(AccountSession
				.getCurrentUser(), receiver, message);
		String messageJson = null;
		// If serialization throws, messageJson stays null and nothing is sent or saved.
		try {
			messageJson = MessageJson.packetToJson(packet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (messageJson != null) {
			TaldelorMessage taldelorMessage = TaldelorMessage.createTextMessage(
					currentUser, chatGroup,
					messageJson);
			if ((taldelorMessage != null) && (taldelorApi != null)) {

				// The message is added to the list right after sending, not on confirmation;
				// onSendMessage later hands the adapter the message the SDK reports back.
				taldelorApi.sendMessage(taldelorMessage);

				messageAdapter.addItem(taldelorMessage);
				listView.setSelection(messageAdapter.getCount());
				String to = videoId;
				// The same JSON is posted to the app server under the video id and type, with the
				// result going to saveCallback.
				saveHistory(currentUser.getName(), to, video.vtype,
						messageJson);
			}
		}
	}
	
	
	//加入群
	private void joinGroup(String groupIdstr){
		if (!TextUtils.isEmpty(groupIdstr)) {
			org.common.android.util.LogUtils.d("要加入群的id" + groupIdstr);
			// A non-numeric id leaves 0 here, which the check below treats as a missing group:
			// "abc" gives 0 and a toast, while "12" joins group 12.
			long groupId = 0;
			try {
				groupId = Long.parseLong(groupIdstr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			org.common.android.util.LogUtils.d("片单建立的群id：" + groupId);
			if (groupId <= 0) {
				ToastUtils.show(getActivity(), "片单的群聊信息为空！");
				return;
			}
			 chatGroup = new TaldelorGroup();
			 chatGroup.setGroupID(groupId);
			// groupJoined is set whatever the return code is; the outcome of the join arrives
			// later in onJoinGroup.
			int reCode = taldelorApi.joinGroup(chatGroup);
			org.common.android.util.LogUtils.d("加入群返回的代码：" + reCode);
			groupJoined = true;
		}
	}
	
	
	//离开群
	private void leaveGroup(String groupIdstr){
		// Leaving reuses the group object built when joining; only if none exists is one built
		// from the id string, with the same parsing and toast as joinGroup.
		if (chatGroup != null) {
			taldelorApi.leaveGroup(chatGroup);
		} else {
			if (!TextUtils.isEmpty(groupIdstr)) {
				long groupId = 0;
				try {
					groupId = Long.parseLong(groupIdstr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				org.common.android.util.LogUtils.d("片单建立的群id：" + groupId);
				if (groupId <= 0) {
					ToastUtils.show(getActivity(), "片单的群聊信息为空！");
					return;
				}
				 chatGroup = new TaldelorGroup();
				 chatGroup.setGroupID(groupId);
				int reCode = taldelorApi.leaveGroup(chatGroup);
				org.common.android.util.LogUtils.d("加入群返回的代码：" + reCode);
			}
		}
	}

	
	/**
	 * 加入群
	 */
	@Override
	public void onJoinGroup(int code, TaldelorGroup arg1) {
		// Codes 0 and 402 are both accepted without a toast; any other code shows a failure
		// message.
		if (code != 0 && code != 402
				&& code != 402) {
			ToastUtils.show(getActivity(), "加入群聊失败！");
		}

		org.common.android.util.LogUtils.d("加入群：" + "code:" + code + "======" + arg1.getGroupName() + "======="
				+ arg1.getGroupID());
	}
	
	/**
	 * 离开群
	 */
	@Override
	public void onLeaveGroup(int arg0, TaldelorGroup arg1) {
		if (chatGroup != null) {
			long chatGroupId = chatGroup.getGroupID();
			long taldelorGroupId = arg1.getGroupID();
			if (chatGroupId == taldelorGroupId) {
				//获取到离开群的成功或者失败信息
			}

		}

		org.common.android.util.LogUtils.d("离开群：" + "code：" + arg0 + "\t\t群信息：" + "taldelorGroup.getGroupName()");

	}

	
	/**
	 * 接受消息
	 */
	@Override
	public void onReceiveMessage(int code, TaldelorMessage taldelorMessage) {
		// Only messages whose receiver is the joined group are shown, so nothing is added before
		// chatGroup is set.
		if ((taldelorMessage != null)&&(taldelorMessage.getReceiver()!=null)&&(chatGroup!=null)) {
			
			if(taldelorMessage.getReceiver().getId()!=null){
				
				org.common.android.util.LogUtils.d(chatGroup+"接收到消息："+taldelorMessage.getReceiver().getId());
				
				if(taldelorMessage.getReceiver().getId() == chatGroup.getGroupID()){

					if (messageListener != null) {
						List<TaldelorMessage> messages = new ArrayList<TaldelorMessage>();
						messages.add(taldelorMessage);
						messageListener.onMessagesLoaded(messages);
					}

					messageAdapter.addItem(taldelorMessage);

					// Selecting the position equal to the item count keeps the list scrolled to
					// the newest message.
					listView.setSelection(messageAdapter.getCount());

				}
				
			}

		}
	}
	
	
	/**
	 * 发送消息回调
	 */
	@Override
	public void onSendMessage(int code, TaldelorMessage taldelorMessage) {
		org.common.android.util.LogUtils.d("发送消息：" + "code" + code + "\t" + "message:" + taldelorMessage.getText());
		// The adapter decides which existing row this message replaces; the list then scrolls to
		// the end again.
		messageAdapter.replaceItem(taldelorMessage);

		listView.setSelection(messageAdapter.getCount());
	}
	
	
	/**
	 * 登录gotye
	 */

	@Override
	public void onLogin(int code, User user) {
		org.common.android.util.LogUtils.d("登录结果：" + "code：" + code);
		if (code == 0) {
			// Any nonzero code keeps the previous user, which sendMessage uses as sender and as
			// the history name.
			currentUser = user;
		}
	}
	
	
	
	private void ensureLoggedIn() {
		// Only online state 1 counts as logged in. Any other value starts TaldelorService.
		if (taldelorApi.getOnLineState() != 1) {
			org.common.android.util.LogUtils.d("。。。。没有登录，调用service登录。。。");
			Intent intent = new Intent(getActivity(), TaldelorService.class);
			getActivity().startService(intent);
		} else {
			org.common.android.util.LogUtils.d("。。。。已经登录了");
		}
	}

	
	
	@Override
	public void onDestroy() {
		// groupId may be null when the video had none; leaveGroup then does nothing unless
		// chatGroup was already built.
		leaveGroup(groupId);
		taldelorApi.removeListener(this);
		super.onDestroy();
		
	}

	@Override
	public void onItemClick(int position) {
	}

	@Override
	public void onInviteClick(int position) {
	}
	
	/**
	 * 用户头像点击跳转到用户详情页面
	 */
	@Override
	public void onAvatarClick(int index) {
		if (messageAdapter != null) {
			// index is a position in the adapter's list, which holds history and live messages
			// alike.
			TaldelorMessage taldelorMessage = messageAdapter.getItem(index);
			if ((taldelorMessage != null) && (taldelorMessage.getSender() != null)) {
				// The sender's Taldelor name is used as the app user id.
				String userid = taldelorMessage.getSender().getName();
				if (!TextUtils.isEmpty(userid)) {
					User inmiUser = new User();
					inmiUser.uid = userid;
					UserInformationActivity.open(getActivity(), inmiUser);
				}
			}
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
	}
	
	
	/******BottomBarListener start*******/
	
	@Override
	public void onSendText(String message) {
		sendMessage(message);
	}

	/******BottomBarListener end*******/
	
	
	boolean historyRequested = false;

	/**
	 * Page number sent with history requests, starting at 1; appendMessages scrolls to the bottom
	 * only while it is 1.
	 */
	int pageNo = 1;

	private boolean loadingMore = false;

	private boolean groupJoined = false;
	
	private ConnectionChangeReceiver connectionReceiver;
	
	/**
	 * Written by ConnectionChangeReceiver on each connectivity broadcast and read by sendMessage.
	 */
	private boolean networkAvailable = false;

	public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = cm.getActiveNetworkInfo();
			// The network counts as available only when an active network exists and reports
			// itself available.
			if ((activeInfo != null) && (activeInfo.isAvailable())) {
				networkAvailable = true;
			} else {
				networkAvailable = false;
			}
			org.common.android.util.LogUtils.d("@@@@@@@@@@@@@@@@@=====发送消息网络状态：" + networkAvailable);
		}
	}

	class RefreshThread extends Thread {

		final ChatMessageFragment fragment = ChatMessageFragment.this;

		private RefreshThread() {
		}

		@Override
		public void run() {
			// RefreshRunnable is posted to the UI thread, so the activity must still be attached
			// when this thread runs.
			getActivity().runOnUiThread(new RefreshRunnable(this));
		}
	}

	
	//历史消息
	private ResponseCallback<StatusBean<List<TaldelorMessage>>> historyCallback = new ChatHistoryCallback(
			this);

	/**
	 * One callback instance is shared by every saveHistory push.
	 */
	private ResponseCallback<StatusBean> saveCallback = new SendHistoryCallback(
			this);

	@Override
	public void onVideoSelected(VideoBean video) {
		if (video != null) {
			// The video and group id are replaced on every selection, but a group is joined only
			// if no join has been attempted yet, so a later selection does not move the chat to a
			// new group.
			this.video = video;  
			this.groupId = video.groupid;
			org.common.android.util.LogUtils.d("群聊详情加载出来的群组数据："+groupId);
			
			if(!groupJoined){
				if ( (video != null) && (!TextUtils.isEmpty(video.groupid))) {
					groupId = video.groupid;
					joinGroup(groupId);
				}
			}
		}
	}

	private void requestHistory(String name, String type, int pageNo) {
		// While this flag is set, onPullDownToRefresh does not send another history request.
		historyRequested = true;
		// videoId is passed as the name, together with the video type, the page number and a page
		// size of 10.
		videoRepository.fetchChatHistory(name, type, pageNo, PAGE_SIZE,
				historyCallback, null);
	}

	void appendMessages(List<TaldelorMessage> results) {
		// A null result is treated as an empty page, so the listener still receives a list.
		if (results == null) {
			results = new ArrayList<TaldelorMessage>();
		}
		if (messageListener != null) {
			messageListener.onMessagesLoaded(results);
		}
		List<TaldelorMessage> messages = messageAdapter.getItems();
		if ((messages != null) && (results != null)) {
			// History is inserted at index 0 so older pages appear above what is shown: items [m5,
			// m6] plus results [m3, m4] become [m3, m4, m5, m6].
			messages.addAll(0, results);
			messageAdapter.notifyDataSetChanged();
			if (pageNo == 1) {
				listView.setSelection(messageAdapter.getCount());
			}
		}
	}

	private void saveHistory(String from, String to, String type,
			String messageJson) {
		org.common.android.util.LogUtils.d("提交给本地服务器的历史："+"sender:"+from+"\t\treceiver:"+to+"\t\tmessage"+messageJson);
		videoRepository.pushMessage(from, to, type, messageJson,
				saveCallback, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		// History is requested only if none has been requested yet; the refresh thread starts
		// either way.
		if (!historyRequested) {
			requestHistory(videoId, video.vtype, pageNo);
		}
		new RefreshThread().start();
	}

}
