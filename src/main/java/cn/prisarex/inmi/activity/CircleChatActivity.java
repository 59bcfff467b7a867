/*
 * Group chat screen for a Taldelor group. It is opened either from a circle (a CircleBean with cid
 * and groupid) or from an existing TaldelorGroup, chosen by the launch-type extra that
 * startCircleChat or startGroupChat sets. onCreate checks the extras, requests the first history
 * page from the app's own API, and then either joins the group (circle launch) or activates the
 * given session. Text from the input view is wrapped as a JSON packet, sent through the inherited
 * api, shown at once and pushed to the app server. The joined and inBackground flags decide
 * whether sending is allowed.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.MessageAdapter;
import cn.prisarex.inmi.chat.ChatLoader;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.message.MessageJson;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.dialog.LoadingDialog;
import cn.prisarex.inmi.event.group.CircleEvent;
import cn.prisarex.inmi.event.group.MessagesReadEvent;
import cn.prisarex.inmi.event.user.UserClickEvent;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.event.ui.ShowLoadingEvent;
import cn.prisarex.inmi.event.SendMessageEvent;
import cn.prisarex.inmi.view.ChatInputView;
import cn.prisarex.inmi.widget.TitleBar;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.utils.PrettyDateFormat;
import com.taldelor.api.utils.TimeUtil;
import com.taldelor.service.TaldelorService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisarex.player.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 群聊
 * 
 */
public class CircleChatActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Type code passed to both the history fetch and the message push; its value is not
	 * interpreted here.
	 */
	private static final String TYPE_GROUP_CHAT = "6";
	private static final String KEY_LAUNCH_TYPE = "launch_type";
	/**
	 * Launch-type values stored under KEY_LAUNCH_TYPE; a missing extra defaults to the circle
	 * launch.
	 */
	private static final int LAUNCH_FROM_CIRCLE = 0;
	private static final int LAUNCH_FROM_GROUP = 1;

	/**
	 * Number of history messages requested per page.
	 */
	private static final int PAGE_SIZE = 10;// 每一页
	PullToRefreshListView refreshListView;
	private ListView listView;
	private MessageAdapter chatAdapter;
	private ViewGroup sendParentView;
	private ChatInputView inputView;
	private TitleBar titleBar;
	TaldelorGroup group;
	/**
	 * This list is static and shared by every instance. This class clears it in onCreate and
	 * otherwise only appends to it.
	 * addMessage takes its last entry as the reference point for deciding whether a time label is
	 * shown.
	 */
	public static ArrayList<TaldelorMessage> messageList = new ArrayList<TaldelorMessage>();
	/**
	 * True once a session is active or a join request has gone out; onEvent(SendMessageEvent)
	 * refuses to send while it is false, and initActionBar shows the online item only if it is
	 * already true.
	 */
	private boolean joined;
	CircleBean circleBean;
	private ApiClient historyApi;
	private int launchType;// 启动类型：圈子聊天或讨论组
	/**
	 * Set while a history request is outstanding, so a pull-down does not start a second one; both
	 * history callback branches reset it.
	 */
	boolean loadingHistory = false;
	/**
	 * One-based history page. It advances only after a successful response with non-null data, so
	 * a failed page is requested again on the next pull.
	 */
	int pageIndex = 1;
	private String groupId;
	private LoadingDialog loadingDialog;
	private ChatLoader chatLoader;
	/**
	 * True after onPause or onStop; a SendMessageEvent posted while it is set is ignored.
	 */
	private boolean inBackground = false;// 是否已进入后台

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_chat_message);
		// The list is static, so it is emptied before this instance adds anything and time labels
		// start fresh for each chat.
		messageList.clear();
		historyApi = InMiApplication.getApi();
		// Registration with EventBus here and with the api listener below are both undone in
		// onDestroy.
		de.greenrobot.event.EventBus.getDefault().register(this);
		inBackground = false;
		launchType = getIntent().getIntExtra(KEY_LAUNCH_TYPE, LAUNCH_FROM_CIRCLE);
		api.addListener(this);
		if (launchType == LAUNCH_FROM_CIRCLE) {
			circleBean = (CircleBean) getIntent().getParcelableExtra("CircleBean");
			// A circle launch needs both the circle id and the group id; without them the activity
			// finishes before any view is set up.
			if (circleBean == null || TextUtils.isEmpty(circleBean.cid) || TextUtils.isEmpty(circleBean.groupid)) {
				finish();
				return;
			}
			groupId = circleBean.groupid;
			Logger.d("#------要加入的群----->" + circleBean.groupid);
			// History is requested before the join starts; the request uses only the group id and
			// does not wait for membership.
			loadGroupHistory(circleBean.groupid);
			joinGroup();// 加入群聊
		} else if (launchType == LAUNCH_FROM_GROUP) {
			group = (TaldelorGroup) getIntent().getSerializableExtra("TaldelorGroup");
			// A group id of 0 counts as absent.
			if (group == null || group.getGroupID() == 0) {
				finish();
				return;
			}
			groupId = group.getGroupID() + "";
			// An existing group needs no join: its session is activated and joined is set at once,
			// so sending is allowed immediately.
			api.activeSession(group);
			joined = true;
			loadGroupHistory(group.getGroupID() + "");
		} else {
			finish();
		}
		chatLoader = new ChatLoader();
		initViews();// 加载视图

		if (launchType == LAUNCH_FROM_CIRCLE) {
			// The chat listener is bound to the same group id string that the history request
			// uses.
			chatLoader.bindListener(circleBean.groupid + "", chatCallback);
		} else {
			chatLoader.bindListener(group.getGroupID() + "", chatCallback);
		}
	}

	/**
	 * The dialog is created once and reused, and show is skipped while it is visible, so joinGroup
	 * and ShowLoadingEvent can call this repeatedly.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled. onJoinGroup dismisses it when the join answer arrives.
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage("正在加入聊天室...");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this group as the application's current chat while the screen is visible;
		// leaveChat clears it in onPause.
		setCurrentGroup(groupId);
		inBackground = false;
		inputView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Messages are marked read and a MessagesReadEvent is posted even when group is still
		// null, as on a circle launch before joinGroup creates it.
		markMessagesRead();
		leaveChat();
		inBackground = true;
		inputView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		inBackground = true;
		inputView.onStop();
	}

	private void markMessagesRead() {
		if (group != null) {
			TaldelorAPI.getInstance().markMeeagesAsread(group);
		} else {
			Logger.d("#------群组信息为空------------>");
		}
		de.greenrobot.event.EventBus.getDefault().post(new MessagesReadEvent());
	}

	/**
	 * @param groupId
	 *            设置当前聊天室有效
	 */
	private void setCurrentGroup(String groupId) {
		InMiApplication.setCurrentChatUser(groupId);
	}

	/**
	 * 设置退出群聊,标记聊天室无效
	 */
	private void leaveChat() {
		InMiApplication.clearCurrentChatUser();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		if (inputView != null) {
			inputView.onDestroy();
			inputView = null;
		}
		// Only a group that exists is deactivated; a circle launch that never reached joinGroup's
		// parsing branch has none.
		if (group != null) {
			api.deactiveSession(group);// 群聊销毁
		}
		api.removeListener(this);
	}

	private void initActionBar() {
		ActionBar mActionBar = getActionBar();
		// title (custom navigation) bar
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setDisplayShowCustomEnabled(true);
		titleBar = new TitleBar(this);
		mActionBar.setCustomView(titleBar);

		titleBar.setItem(R.id.Back, "").setOnClickListener(clickListener);
		// On a group launch joined is already true, so the online item appears now; on a circle
		// launch onJoinGroup adds it later.
		if (joined && titleBar != null) {
			titleBar.setItem(R.id.Next, "在线").setOnClickListener(clickListener);
		}
		// Only a circle launch supplies a name; a group launch leaves the title unset.
		if (circleBean != null && !TextUtils.isEmpty(circleBean.name)) {
			setTitleText(circleBean.name);
		}
	}

	private void setTitleText(String title) {
		titleBar.setItem(R.id.Title, title).setClickable(false);
	}

	private void initInputView() {
		sendParentView = (ViewGroup) findViewById(R.id.send_message_parent_view);
		inputView = new ChatInputView(this);
		inputView.init();
		sendParentView.addView(inputView.getView());
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.chat_message_listview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnClickListener(clickListener);
		refreshListView.setOnItemClickListener(new ItemClickListenerImpl(this));

		listView = refreshListView.getRefreshableView();
		listView.setSelection(refreshListView.getBottom());
		chatAdapter = new MessageAdapter(this);
		chatAdapter.setListener(new MessageAdapter.MessageActionListener() {
			@Override
			public void onAvatarClick(int position) {
				// The sender's name is posted as a UserClickEvent; onEvent(UserClickEvent) uses it
				// as a uid and opens that user's profile.
				de.greenrobot.event.EventBus.getDefault().post(new UserClickEvent(chatAdapter.getItem(position).getSender().getName()));
			}

			@Override
			public void onItemClick(int position) {
			}

			@Override
			public void onInviteClick(int position) {
			}
		});
		refreshListView.setAdapter(chatAdapter);// 设置adapter
	}

	private void initViews() {
		initActionBar();// 初始标题栏
		initInputView();// 初始化输入视图
		initListView();
	}

	/**
	 * 加载群聊消息记录
	 */
	private void loadGroupHistory(String groupId) {
		Logger.d("#-------加载群消息记录---------->" + groupId);
		// An empty id sends no request.
		if (!TextUtils.isEmpty(groupId)) {
			requestHistory(groupId + "", TYPE_GROUP_CHAT, pageIndex);
		}
	}

	/**
	 * @param context
	 * @param circleBean
	 *            启动群组聊天室
	 */
	public static void startCircleChat(Context context, CircleBean circleBean) {
		Intent intent = new Intent(context, CircleChatActivity.class);
		intent.putExtra("CircleBean", circleBean);
		intent.putExtra(KEY_LAUNCH_TYPE, LAUNCH_FROM_CIRCLE);
		context.startActivity(intent);
	}

	public static void startGroupChat(Context context, TaldelorGroup group) {
		Intent intent = new Intent(context, CircleChatActivity.class);
		intent.putExtra("TaldelorGroup", group);
		intent.putExtra(KEY_LAUNCH_TYPE, LAUNCH_FROM_GROUP);
		context.startActivity(intent);
	}

	private void sendTextMessage(String textContent) {
		// Blank or whitespace-only text is dropped.
		if (TextUtils.isEmpty(textContent) || TextUtils.isEmpty(textContent.trim())) {
			return;
		}
		if (!isNetworkConnected()) {
			org.common.android.util.LogUtils.show(CircleChatActivity.this, "请检查网络连接是否可用!");
		} else if (api == null) {
			Logger.d("#----------chatApi == null------->");
		} else {
			MobclickAgent.onEvent(this, "sendMessageFromChatAndPlayView");
			// 要发出去的消息
			Message message = Message.build(0, MessageContent.build(textContent));
			User receiver = new User();
			if (circleBean != null) {
				receiver.uid = circleBean.cid;
			}
			MessagePacket messagePacket = MessagePacket.build(AccountSession.getCurrentUser(), receiver, message);
			// If serializing fails, messageStr stays null and nothing is sent.
			String messageStr = null;
			try {
				messageStr = MessageJson.packetToJson(messagePacket);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (messageStr != null) {
				// Sending needs a group; on a circle launch before joinGroup creates one, nothing
				// happens here.
				if (group != null) {
					// 通过Gotye’sAPI
					Logger.d("#-------》发送消息，当前的登陆用户：" + TaldelorAPI.getInstance().getCurrentLoginUser().getName());
					TaldelorMessage sendMsg = TaldelorMessage.createTextMessage(api.getCurrentLoginUser(), group, messageStr);
					if (sendMsg != null && api != null && sendMsg.getReceiver() != null) {
						api.sendMessage(sendMsg);
						// The message is shown at once; onSendMessage later records the confirmed
						// message in messageList and passes it to the adapter's replaceItem.
						chatAdapter.addItem(sendMsg);
						listView.setSelection(chatAdapter.getCount());
						TaldelorAPI.getInstance().markSingleMessageAsRead(sendMsg);// 标记单条消息已读
						if (isNetworkConnected()) {// 提交消息给游用服务器记录
							// The app-server copy is keyed by the sender's name and the group id,
							// with the group-chat type.
							sendToLocalServer(api.getCurrentLoginUser().getName(), group.getGroupID() + "", TYPE_GROUP_CHAT, messageStr);
						}
					}
				}
			}
		}
	}

	@Override
	public void onSendMessage(int cod, TaldelorMessage message) {
		String s = "发送消息：code:" + cod + "\t|message:" + message.getText();
		Logger.d(s);
		// Sent messages enter messageList only here, after the API reports back, so their time
		// label is computed at that point.
		addMessage(message);
		chatAdapter.replaceItem(message);
		listView.setSelection(chatAdapter.getCount());
	}

	@Override
	public void onReceiveMessage(int cod, TaldelorMessage message) {
		// 群聊接收
		if (message != null && message.getReceiver() != null && group != null && message.getReceiver().getId() != null) {
			Logger.d(group + "接收到消息：" + message.getReceiver().getId());
			if (message.getReceiver().getId().longValue() == group.getGroupID()) {
				addMessage(message);
				TaldelorAPI.getInstance().markSingleMessageAsRead(message);
				chatAdapter.addItem(message);
				listView.setSelection(chatAdapter.getCount());
			}
		}
	}

	/**
	 * Sets a display time when the message is the first in messageList or comes at least 300
	 * seconds after the last entry, dates being in seconds. Example: last entry at 1000, a message
	 * at 1299 gets no label and one at 1300 does.
	 */
	public void addMessage(TaldelorMessage message) {
		if (messageList.size() == 0) {
			PrettyDateFormat prettyDateFormat = new PrettyDateFormat("# a HH:mm",
					"yyyy-MM-dd HH:mm");
			message.setShowTime(prettyDateFormat.format(TimeUtil.secondsToDateFromServer(message.getDate(), "yyyy-MM-dd HH:mm")));
		} else {
			long lastDate = messageList.get(messageList.size() - 1).getDate();
			if (message.getDate() - lastDate >= 300) // 消息间隔超过5分钟，显示时间
			{
				PrettyDateFormat prettyDateFormat = new PrettyDateFormat(
						"# a HH:mm", "yyyy-MM-dd HH:mm");
				message.setShowTime(prettyDateFormat.format(TimeUtil
						.secondsToDateFromServer(message.getDate(),
								"yyyy-MM-dd HH:mm")));
			}
		}
		messageList.add(message);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		if (!loadingHistory) {
			requestHistory(groupId + "", TYPE_GROUP_CHAT, pageIndex);
		}
		new RefreshThread().start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		refreshListView.onRefreshComplete();
	}

	/**
	 * Posts onRefreshComplete to the UI thread from another thread, so it runs after the pull
	 * callback has returned.
	 */
	class RefreshThread extends Thread {

		private RefreshThread() {
		}

		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					refreshListView.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * @param sender
	 * @param receiver
	 *            发送到本地服务器合并群聊记录
	 * @param message
	 */
	private void sendToLocalServer(final String sender, final String receiver, final String type, final String message) {
		Logger.d("提交给本地服务器的历史：sender:" + sender + "\t\treceiver:" + receiver + "\t\tmessage" + message);
		historyApi.pushMessage(sender, receiver, type, message, statusCallback, null);
	}

	private void requestHistory(final String sender, String type, final int pageIndex) {
		loadingHistory = true;
		historyApi.fetchChatHistory(sender, type, pageIndex, PAGE_SIZE, historyCallback, null);
	}

	/**
	 * Puts a page of older messages at the top of the adapter's list and runs each one through
	 * addMessage; null becomes an empty page, so the adapter is still notified.
	 */
	private void prependHistory(List<TaldelorMessage> messages) {
		if (messages == null) {
			messages = new ArrayList<TaldelorMessage>();
		}

		List<TaldelorMessage> datas = chatAdapter.getItems();
		if (datas != null && messages != null) {
			for (TaldelorMessage taldelorMessage : messages) {
				addMessage(taldelorMessage);
			}
			datas.addAll(0, messages);
			chatAdapter.notifyDataSetChanged();
			// Only the first page scrolls to the bottom; later pages do not move the selection.
			if (pageIndex == 1) {
				listView.setSelection(chatAdapter.getCount());
			}
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Back:
				finish();
				break;
			case R.id.Next:
				// Opens the member list with both group and circleBean; either may be null,
				// depending on the launch type.
				CircleChatMemberActivity.start(CircleChatActivity.this, group, circleBean);
				break;
			}

		}

	};

	/**
	 * 处理发送消息后
	 */
	private ResponseCallback<StatusBean> statusCallback = new ResponseCallback<StatusBean>() {

		@Override
		public void onSuccess(StatusBean item, Object tag) {
			// A failed push only shows a notice; the message has already gone out through the
			// Taldelor API.
			if (item == null || item.status != 200) {
				org.common.android.util.LogUtils.show(CircleChatActivity.this, "保存到本地服务器失败");
			}
		}

		@Override
		public void onFailure(NetworkException error) {
			org.common.android.util.LogUtils.show(CircleChatActivity.this, "系统异常，保存到本地服务器失败");
		}

	};

	/**
	 * 处理历史记录
	 */
	private ResponseCallback<StatusBean<List<TaldelorMessage>>> historyCallback = new ResponseCallback<StatusBean<List<TaldelorMessage>>>() {

		@Override
		public void onSuccess(StatusBean<List<TaldelorMessage>> item, Object tag) {
			loadingHistory = false;

			// A failed status still calls prependHistory with an empty page; the missing-group
			// notice is shown only when no group exists yet, which happens on a circle launch
			// before the join.
			if (item == null || item.status != 200) {
				prependHistory(null);
				if (item != null && !TextUtils.isEmpty(item.error_msg) && item.error_msg.contains("群组不存在")) {
					if (group == null) {
						org.common.android.util.LogUtils.show("对不起,群不存在,请返回重试!");
					}
				}
			} else {
				prependHistory(item.data);
				if (item.data != null) {
					pageIndex += 1;
				}
			}
		}

		@Override
		public void onFailure(NetworkException error) {
			loadingHistory = false;
		}

	};

	private boolean isNetworkConnected() {
		// Any network type other than the string none counts as connected.
		return !"none".equals(PageUtils.getNetworkType(this));
	}

	private boolean isOnline() {
		// An online state of 1 is treated as online.
		return api.getOnLineState() == 1;
	}

	private void joinGroup() {
		showLoadingDialog();
		Logger.d("#--------加入群开始------------->");
		// When not online, this call only invokes TaldelorService.a and keeps the dialog up;
		// onLogin calls joinGroup again.
		if (!isOnline()) {// 未登陆,连接群不成功
			Logger.d("#--------->重新登陆亲加");
			TaldelorService.a(this);// 重新登陆亲加
		} else {
			if (!TextUtils.isEmpty(groupId)) {
				long gottyId = 0;
				try {
					// A non-numeric id leaves gottyId at 0, so only the empty-group notice is
					// shown. Example: "abc" gives 0.
					gottyId = Long.parseLong(groupId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Logger.d("片单建立的群id：" + gottyId);
				if (gottyId <= 0) {
					org.common.android.util.LogUtils.show(this, "片单的群聊信息为空！");
				} else {
					// joined is set when the join request goes out, before onJoinGroup reports the
					// result.
					joined = true;
					group = new TaldelorGroup();
					group.setGroupID(gottyId);
					api.activeSession(group);
					// The return code is only logged; the outcome is handled in onJoinGroup.
					int cod = api.joinGroup(group);
					Logger.d("加入群返回的验证码：" + cod);
					Logger.d("#--------加入群结束------------->");
				}
			}
		}
	}

	// ==========重写方法
	@Override
	public void onLogin(int cod, User user) {
		super.onLogin(cod, user);
		joinGroup();
	}

	@Override
	public void onJoinGroup(int cod, TaldelorGroup g) {
		// Codes 0 and 402 both add the online item, close the dialog and activate the session;
		// only 0 also posts a CircleEvent.
		if (cod == 0 || cod == 402) {
			if (titleBar != null) {
				titleBar.setItem(R.id.Next, "在线").setOnClickListener(clickListener);
			}
			dismissLoadingDialog();
			api.activeSession(g);
			if (cod == 0) {
				Logger.d("#---------进群成功，发送广播-------------->");
				de.greenrobot.event.EventBus.getDefault().post(new CircleEvent(g));
			}
		} else {
			dismissLoadingDialog();
			org.common.android.util.LogUtils.show(this, "加入群聊失败！");
		}
		Logger.d("加入群：code:" + cod + "======" + g.getGroupName() + "=======" + g.getGroupID());
	}

	// ======与前台页面联系
	// =====eventBus======================

	/**
	 * 收到发送消息
	 * 
	 * @param event
	 */
	public void onEvent(SendMessageEvent event) {
		if (inBackground) {// 在后台了
			return;
		}
		Logger.d("#----收到消息--SendMessageEvent-------->" + event.content);
		// Checks run in order (screen hidden, network, join state), and the text is sent only when
		// all three pass.
		if (!isNetworkConnected()) {
			org.common.android.util.LogUtils.show(this, "网络没有连接或已断开!");
		} else if (!joined) {
			org.common.android.util.LogUtils.show("正在进入聊天室,稍后重试！");
		} else {
			sendTextMessage(event.content);
		}
	}

	public void onEvent(UserClickEvent event) {
		if (!TextUtils.isEmpty(event.uid)) {
			User user = new User();
			user.uid = event.uid;
			UserInformationActivity.open(this, user);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes without the default handling; other keys go to the superclass, but
		// this method reports false for them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键，直接退出
			finish();
			return true;
		} else {
			super.onKeyDown(keyCode, event);
			return false;
		}
	}

	/**
	 * @param event
	 *            启动加载动画
	 */
	public void onEvent(ShowLoadingEvent event) {
		showLoadingDialog();
	}

	/**
	 * Bound in onCreate to the group id; its callback only logs the code.
	 */
	private ChatLoader.ChatListener chatCallback = new ChatLoader.ChatListener() {

		@Override
		public void onChat(int cod, TaldelorMessage message) {
			Logger.d("通话挂电话后：" + cod + "");
		}
	};

}
