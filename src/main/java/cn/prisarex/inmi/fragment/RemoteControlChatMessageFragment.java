/*
 * Before a message can be sent, two pieces of state must be in place: networkAvailable, which only
 * the connectivity receiver registered in onAttach sets, and chatGroup, which only joinGroup or
 * leaveGroup creates. initViews registers for Taldelor callbacks, starts the login service if
 * needed and requests history page 1. The group is joined either on the first onPageChanged call
 * or from onVideoSelected if no join has happened yet. Group messages then arrive in
 * onReceiveMessage and history pages in appendHistory, and both are also forwarded to the optional
 * MessageListener. onDestroy leaves the group and unregisters the listener.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.prisarex.inmi.bean.MoodBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.message.MessageJson;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MoodLayout;

import com.taldelor.api.TaldelorGroup;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.service.TaldelorService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.common.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.common.android.util.DebugConfig;
import org.json.JSONException;

/**
 * Chat panel for one video: joins the video's group chat, pages stored history in from ApiClient,
 * and sends each message both through taldelorApi and to the server.
 */
public class RemoteControlChatMessageFragment extends TaldelorListenerFragment
                implements VideoSelectListener, MessageAdapter.MessageActionListener,
                MoodSelectFragment.MoodSelectListener, PageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Number of history messages asked for per request.
     */
    private static final int PAGE_SIZE = 10;
    public static final String VIDEO_ID_KEY = "videoId";
    public static final String CHAT_GROUP_ID_KEY = "chatGroupId";
    private VideoBean video;

    /**
     * History page passed to loadHistory; while it is 1, appendHistory scrolls to the newest
     * message after inserting.
     */
    int pageIndex = 1;
    private String videoId;
    private String groupId;
    private TaldelorGroup chatGroup;
    /**
     * Makes onPageChanged attempt the join only once.
     */
    private boolean joinRequested = false;
    /**
     * Set once joinGroup has called the Taldelor join, whatever code it returned; onVideoSelected
     * will not join again afterwards.
     */
    private boolean joinedGroup = false;
    /**
     * Set by loadHistory; a pull-down refresh sends no new request while it is true.
     */
    boolean historyLoading = false;

    private User loginUser;
    PullToRefreshListView refreshListView;
    private ListView listView;
    private MessageAdapter adapter;
    private ApiClient messageService;
    private MessageListener messageListener;
    private View.OnClickListener clickListener = new ChatInputClickListener(this);

    private View bottomButtonLayout;
    private View sendMessageLayout;
    EditText messageEditText;
    private ImageView sendButton;
    private ImageView emotionButton;
    MoodLayout moodLayout;
    InputMethodManager inputMethodManager;

    private ConnectionChangeReceiver connectionReceiver;
    //标记网络状态
    private boolean networkAvailable = false;
    boolean sendPending = false;

    /**
     * Called with one-element lists for each matching incoming message and with each whole page of
     * history.
     */
    public interface MessageListener {
        void onMessagesReceived(List<TaldelorMessage> messages);
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the activity here and unregistered in onDetach, so the receiver lives
        // exactly as long as the attachment.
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

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not available, counts as offline.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                networkAvailable = true;
            }else {
                networkAvailable = false;
            }
            DebugConfig.d("@@@@@@@@@@@@@@@@@=====发送消息网络状态："+networkAvailable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must hold a VideoBean under "video"; its vid and groupid become the chat's
        // video id and group id.
        video = bundle.getParcelable("video");
        if (video != null) {
            videoId = video.vid;
            groupId = video.groupid;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_control_chat_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    /**
     * Runs only to post ChatRefreshRunnable back onto the UI thread.
     */
    class RefreshThread extends Thread {

        final RemoteControlChatMessageFragment fragment = RemoteControlChatMessageFragment.this;

        private RefreshThread() {
        }

        @Override
        public void run() {
            RemoteControlChatMessageFragment.this.getActivity().runOnUiThread(new ChatRefreshRunnable(this));
        }

    }

    private void initViews(View view) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.chat_message_listview);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setSelection(listView.getBottom());
        adapter = new MessageAdapter(getActivity());
        adapter.setListener(this);
        listView.setAdapter(adapter);

        bottomButtonLayout = view.findViewById(R.id.bottom_button_layout);
        sendMessageLayout = view.findViewById(R.id.send_message_layout);
        sendButton = (ImageView) view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(clickListener);
        messageEditText = (EditText) view.findViewById(R.id.send_message_edittext);
        messageEditText.setOnClickListener(clickListener);
        emotionButton = (ImageView) view.findViewById(R.id.emotion_button);
        emotionButton.setOnClickListener(clickListener);
        moodLayout = (MoodLayout) view.findViewById(R.id.add_more_message_layout);
        moodLayout.setFragmentManager(getActivity().getSupportFragmentManager());
        moodLayout.setMoodItemClickListener(this);

        messageService = InMiApplication.getApiClient();
        // Registered before the login service may start, so this fragment gets the Taldelor callbacks
        // that follow.
        taldelorApi.addListener(this);
        //未登录时启动登录服务
        ensureLoggedIn();
        // Taken right after the login check, so it can be stale; onLogin replaces it on a
        // successful login.
        loginUser = taldelorApi.getCurrentLoginUser();
        //初始化消息
        loadHistory(videoId, video.vtype, pageIndex);
    }

    @Override
    public void onPageChanged(int page) {
        // Later page changes do nothing once a join has been attempted.
        if (!joinRequested) {
            joinRequested = true;
            joinCurrentGroup();
        }
    }

    private void joinCurrentGroup() {
        // An empty group id means there is no group to join yet; onVideoSelected may supply one
        // later.
        if (!TextUtils.isEmpty(groupId)) {
            joinGroup(groupId);
        }
    }

    /**
     * 发送消息
     */
    final void sendMessage() {
        // Hides the mood panel first; text that is empty or only whitespace is not sent and stays
        // in the input.
        setKeyboardVisible(false);
        String msg = messageEditText.getText().toString();
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msg.trim())) {
            MobclickAgent.onEvent(getActivity(), "sendMessageFromChatAndPlayView");
            messageEditText.setText("");
            inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            DebugConfig.d("=====发送消息网络状态："+networkAvailable);
            // The input is cleared before these checks, so a refused message is not kept in the
            // box.
            if (!networkAvailable) {
                ToastUtils.show(getActivity(), "请检查网络连接是否可用!");
            } else if (chatGroup == null) {
                ToastUtils.show(getActivity(), "片单的群聊信息为空！");
            }else {

                // Packs the text as type 0 content, from the current account user to a receiver
                // whose uid is the video id.
                Message message = Message.build(0, MessageContent.build(msg));
                User mineUser = new User();
                mineUser.uid = videoId;
                MessagePacket messagePacket = MessagePacket.build(AccountSession.getCurrentUser(), mineUser, message);
                String json=null;
                try {
                    // On a JSONException json stays null and nothing is sent.
                    json =MessageJson.packetToJson(messagePacket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(json!= null){//json为要发送的消息
                    TaldelorMessage taldelorMessage = TaldelorMessage.createTextMessage(loginUser, chatGroup,json);
                    if (taldelorMessage != null && taldelorApi != null) {
                        // The message is shown locally at once and replaced when onSendMessage
                        // reports back; it is also pushed to the server with the login user's
                        // name, the video id and the video type.
                        taldelorApi.sendMessage(taldelorMessage);
                        adapter.addItem(taldelorMessage);
                        listView.setSelection(adapter.getCount());
                        saveMessageToServer(loginUser.getName(), videoId, video.vtype, json);
                    }
                }
            }
        }
    }


    /**
     * The id must parse as a positive long: "12345" joins group 12345, while a non-numeric id
     * parses to 0 and only shows a toast; the join result arrives later in onJoinGroup.
     */
    private void joinGroup(String chatGroupId) {
        if (!TextUtils.isEmpty(chatGroupId)) {
            DebugConfig.d("要加入群的id" + chatGroupId);
            long groupIdNun = 0L;
            try {
                groupIdNun = Long.parseLong(chatGroupId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DebugConfig.d("片单建立的群id：" + groupIdNun);
            if (groupIdNun <= 0) {
                ToastUtils.show(getActivity(), "片单的群聊信息为空！");
            } else {
                chatGroup = new TaldelorGroup();
                chatGroup.setGroupID(groupIdNun);
                int code = taldelorApi.joinGroup(chatGroup);
                DebugConfig.d("加入群返回的代码：" + code);
                joinedGroup = true;
            }
        }
    }
    /**
     * Prefers the group object built when joining; otherwise it builds one from the id with the
     * same parsing rule as joinGroup.
     */
    private void leaveGroup(String chatGroupId) {
        if (chatGroup != null) {
            taldelorApi.leaveGroup(chatGroup);
        } else if(!TextUtils.isEmpty(chatGroupId)) {
            long groupIdNun = 0L;
            try {
                groupIdNun = Long.parseLong(chatGroupId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DebugConfig.d("片单建立的群id：" + groupIdNun);
            if (groupIdNun <= 0) {
                ToastUtils.show(getActivity(), "片单的群聊信息为空！");
            } else {
                chatGroup = new TaldelorGroup();
                chatGroup.setGroupID(groupIdNun);
                int code = taldelorApi.leaveGroup(chatGroup);
                DebugConfig.d("加入群返回的代码：" + code);
            }
        }
    }

    /**
     * 加入群聊结果
     */
    @Override
    public void onJoinGroup(int code, TaldelorGroup group) {

        // Codes 0 and 402 are not reported as failures; every other code shows a toast.
        if (code != 0 && code != 402&&code!=402) {
            ToastUtils.show(getActivity(), "加入群聊失败！");
        }
        DebugConfig.d("加入群：code:"+code+"======"+group.getGroupName()+"======="+group.getGroupID());
    }

    /**
     * 离开群的结果
     */
    @Override
    public void onLeaveGroup(int code, TaldelorGroup group) {
        if (chatGroup != null) {
            long chatGroupId = chatGroup.getGroupID();
            long taldelorId = group.getGroupID();
        }
        DebugConfig.d("离开群：code："+code+"\t\t群信息："+group.getGroupName());
    }

    @Override
    public void onReceiveMessage(int code, TaldelorMessage message) {


        // Only messages whose receiver id equals the joined group's id are shown; anything
        // arriving before chatGroup exists is dropped.
        if (message != null && message.getReceiver() != null && chatGroup != null && message.getReceiver().getId() != null) {
            DebugConfig.d(chatGroup+"接收到消息："+message.getReceiver().getId());
            if (message.getReceiver().getId() == chatGroup.getGroupID()) {
                if (messageListener != null) {
                    List<TaldelorMessage> taldelorMessages = new ArrayList<TaldelorMessage>();
                    taldelorMessages.add(message);
                    messageListener.onMessagesReceived(taldelorMessages);
                }
                adapter.addItem(message);
                listView.setSelection(adapter.getCount());
            }
        }
    }

    /**
     * 发送消息的结果
     */
    @Override
    public void onSendMessage(int code, TaldelorMessage message) {
        DebugConfig.d("发送消息：code"+code+"\tmessage:"+message.getText());
        // The adapter swaps in the sent message that the service reported back.
        adapter.replaceItem(message);
        listView.setSelection(adapter.getCount());
    }

    @Override
    public void onLogin(int code, User user) {
        DebugConfig.d("登录结果：code："+code);
        // Only a successful login (code 0) replaces the current user.
        if (code == 0) {
            loginUser = user;
        }
    }

    /**
     * 确保用户已经登录
     */
    private void ensureLoggedIn() {
        // Any online state other than 1 starts TaldelorService, which this fragment was registered
        // to hear from before the call.
        if (taldelorApi.getOnLineState() != 1) {
            DebugConfig.d("。。。。没有登录，调用service登录。。。");
            Intent intent = new Intent(getActivity(), TaldelorService.class);
            getActivity().startService(intent);
        }else {
            DebugConfig.d("。。。。已经登录了");
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the group first, then stops receiving Taldelor callbacks.
        leaveGroup(groupId);
        taldelorApi.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onInviteClick(int page) {
    }

    @Override
    public void onAvatarClick(int position) {
        if (adapter != null) {
            TaldelorMessage taldelorMessage = adapter.getItem(position);
            if (taldelorMessage != null && taldelorMessage.getSender() != null) {
                // The sender's name is used as the uid of the profile to open; a missing name
                // opens nothing.
                String uid = taldelorMessage.getSender().getName();
                if (!TextUtils.isEmpty(uid)) {
                    User user = new User();
                    user.uid = uid;
                    UserInformationActivity.open(getActivity(), user);
                }
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private ResponseCallback<StatusBean<List<TaldelorMessage>>> historyCallback = new ChatHistoryLoadCallback(this);

    /**
     * The reply goes to ChatHistoryLoadCallback, which received this fragment when created.
     */
    private void loadHistory(String videoId, String vtype, int pageNum) {
        historyLoading = true;
        messageService.fetchChatHistory(videoId, vtype, pageNum, PAGE_SIZE, historyCallback, null);
    }

    /**
     * Null data becomes an empty list so the listener always receives a list.
     */
    void appendHistory(List<TaldelorMessage> data) {
        if (data == null) {
            data = new ArrayList<TaldelorMessage>();
        }
        if (messageListener != null) {
            messageListener.onMessagesReceived(data);
        }

        List<TaldelorMessage> list = adapter.getItems();
        if (list != null && data != null) {
            // Older history goes in at index 0, above what is shown; this changes the adapter's
            // own list, so notifyDataSetChanged must follow.
            list.addAll(0, data);
            adapter.notifyDataSetChanged();
            if (pageIndex == 1) {
                listView.setSelection(adapter.getCount());
            }
        }
    }

    private ResponseCallback<StatusBean> sendCallback = new ChatHistoryUploadCallback(this);

    private void saveMessageToServer(String sender, String receiver, String vtype, String message) {
        DebugConfig.d("提交给本地服务器的历史：sender:"+sender+"\t\treceiver:"+receiver+"\t\tmessage"+message);
        messageService.pushMessage(sender, receiver, vtype, message, sendCallback, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!historyLoading) {
            // Pull-down asks again for the current pageIndex unless a load is running; the refresh
            // thread is started either way.
            loadHistory(videoId, video.vtype, pageIndex);
        }
        new RefreshThread().start();
    }

    @Override
    public void onVideoSelected(VideoBean video) {
        // Stores the new video and group id every time, but joins only when no join has happened
        // yet and the id is not empty.
        if (video != null) {
            this.video = video;
            this.groupId = video.groupid;
            DebugConfig.d("群聊详情加载出来的群组数据："+groupId);
            if (!joinedGroup && video != null && !TextUtils.isEmpty(video.groupid)) {
                groupId = video.groupid;
                joinGroup(groupId);
            }
        }
    }

    /**
     * true shows the mood panel with the keyboard icon on the toggle button; false hides the panel
     * and shows the face icon.
     */
    public void setKeyboardVisible(boolean visible) {
        DebugConfig.d("是否隐藏键盘："+visible);
        if (visible) {
            moodLayout.setVisibility(View.VISIBLE);
            emotionButton.setImageResource(R.drawable.chat_message_keyboard_button);
        } else {
            moodLayout.setVisibility(View.GONE);
            emotionButton.setImageResource(R.drawable.chat_message_face_button);
        }
    }

    @Override
    public void onMoodSelected(MoodBean mb) {
        if (mb != null && mb.getDrawableId() > 0) {
            if (!TextUtils.isEmpty(mb.getMood())) {
                // The text plus the mood name may not go past 70 characters, e.g. 66 typed plus a
                // 5-character name gives 71 and nothing is inserted.
                if (messageEditText.getText().toString().length() + mb.getMood().length() <= 70) {
                    String moodName = mb.getMood();
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), mb.getDrawableId());
                    ImageSpan imageSpan = new ImageSpan(getActivity(), bMap);
                    SpannableString spannableString = new SpannableString(moodName);
                    // The image span covers the whole mood name, so the name is kept in the text
                    // but drawn as the picture.
                    spannableString.setSpan(imageSpan, 0, moodName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    messageEditText.append(spannableString);
                }
            } else {
                //Get inputContent
                DebugConfig.d("输入框的内容："+messageEditText.getText());
                // A mood with no name acts as delete: it looks for the last "[" before the cursor.
                int start = messageEditText.getSelectionStart();
                if (start > 0) {
                    Editable editable = messageEditText.getEditableText();
                    String inputContent = messageEditText.getText().toString();
                    if (!TextUtils.isEmpty(inputContent)) {
                        inputContent = inputContent.substring(0,start);
                        int moodStart = inputContent.lastIndexOf("[");
                        if (moodStart != -1) {
                            //对应的style名称
                            CharSequence moodName = inputContent.subSequence(moodStart, start);
                            if (moodName != null) {
                                if (InMiApplication.getMoodManager().findMood(moodName.toString()) != null) {
                                    // The range is removed only when it is a known mood, e.g.
                                    // "hi[abc]" with the cursor at 7 removes "[abc]" if the mood
                                    // manager knows it; otherwise nothing is deleted.
                                    editable.delete(moodStart, start);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
