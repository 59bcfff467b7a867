/*
 * Shows a one-to-one chat with the user passed in the "user" intent extra: it loads stored history
 * into the list, sends typed text and appends incoming messages that belong to this conversation.
 * onCreate cancels the peer's notifications, marks their messages read, registers this activity as
 * an api listener and activates the session; onDestroy undoes the listener, session and receiver
 * setup. The static messageList is refilled whenever history loads so that addMessage can decide
 * which messages get a time label, while the adapter holds the items shown. A connectivity
 * receiver keeps a flag that gates sending, and the mood panel inserts emoticon images into the
 * input or deletes the emoticon just before the cursor.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.NotificationManager;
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.adapter.ChatMessageAdapter2;
import cn.prisarex.inmi.bean.Message;
import cn.prisarex.inmi.bean.MessageContent;
import cn.prisarex.inmi.bean.MessagePacket;
import cn.prisarex.inmi.bean.MoodBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.fragment.MoodSelectFragment;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.message.MessageJson;
import cn.prisarex.inmi.widget.MoodLayout;
import cn.prisarex.inmi.widget.TitleBar;

import com.google.gson.Gson;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTarget;
import com.taldelor.api.TaldelorChatTargetType;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.utils.PrettyDateFormat;
import com.taldelor.api.utils.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChatUserMessageActivity extends BaseFragmentActivity implements MoodSelectFragment.MoodSelectListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    
    PullToRefreshListView messageListView;
    private ListView listView;
    ChatMessageAdapter2 messageAdapter;
    
    ImageView sendButton;
    EditText messageEditText; 
    
    private MoodLayout moodLayout;
    private ImageView faceButton;
    
    User chatUser;
    Gson gson;
    InputMethodManager inputMethodManager;
    private TitleBar titleBar;
    
    /**
     * Static, so it is shared by every instance of this activity; it is cleared whenever a chat's
     * history is loaded.
     * addMessage compares each new message with its last entry to decide whether to show a time
     * label.
     */
    public static ArrayList<TaldelorMessage> messageList = new ArrayList<TaldelorMessage>();
    
    private User loginUser;
    
    boolean hasLoaded = false;
    
    private NotificationManager notificationManager;
    
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Starts false and is changed only by ConnectionChangeReceiver; sendMessage refuses to send
     * while it is false.
     */
    private boolean networkAvailable = false;
    
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        public ConnectionChangeReceiver() {
            
        }
        
        /**
         * Recomputes networkAvailable from the active network on every connectivity broadcast; a
         * null active network counts as unavailable.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {

                networkAvailable = true;
                
            }else {
                networkAvailable = false;
            }
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        // Read as a Serializable extra under the same key that startChat writes.
        chatUser = (User) getIntent().getSerializableExtra("user");
        
        org.common.android.util.LogUtils.d("当前聊天的用户："+chatUser);
        
        loginUser = api.getCurrentLoginUser();
        // Without a named peer, onCreate stops with only the layout set: no listener, session,
        // views or receiver are set up, and onResume skips activation.
        if (chatUser == null || TextUtils.isEmpty(chatUser.getName())) {
            return;
        }
        // The type is set before chatUser is used as a session target with the api.
        chatUser.setType(TaldelorChatTargetType.TaldelorChatTargetTypeUser);
        org.common.android.util.LogUtils.d("聊天的用户的信息："+chatUser);
        cancelNotifications();
        markMessagesRead();
        api.addListener(this);
        api.activeSession(chatUser);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setupActionBar();
        
        UserLoader loader = new UserLoader();
        // messageCallback is a field initialized at construction, so it is already set when this
        // runs in onCreate.
        loader.loadUser(chatUser.getName(), messageCallback);
        
        // initViews ends by loading local history, so it needs chatUser and the api to be ready
        // first.
        initViews();
        
        gson = new Gson();
        activateChatUser();
        
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the flag tracks connectivity for the
        // whole life of the activity.
        registerReceiver(connectionReceiver, filter);
        
    }
    
    private void activateChatUser() {
        InMiApplication.setCurrentChatUser(chatUser.getName());
    }
    
    private void releaseChat() {
      InMiApplication.clearCurrentChatUser();
    }
    
    /**
     * Builds a separate chat target from the peer's name with the user type instead of passing
     * chatUser itself.
     */
    private void markMessagesRead() {
        TaldelorChatTarget target = new TaldelorChatTarget();
        target.setName(chatUser.getName());
        target.setType(TaldelorChatTargetType.TaldelorChatTargetTypeUser);
        TaldelorAPI.getInstance().markMeeagesAsread(target);
    }
    
    /**
     * A peer's notification is cancelled by using their name, parsed as an integer, as the
     * notification id; a name that is not numeric falls back to id 0. The id of the app_name
     * string resource is cancelled as well.
     */
    private void cancelNotifications() {
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int index = 0;
        try {
            index = Integer.parseInt(chatUser.getName());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        notificationManager.cancel(index);
        notificationManager.cancel(R.string.app_name);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionReceiver != null)
            unregisterReceiver(connectionReceiver);
        releaseChat();
        api.deactiveSession(chatUser);
        api.removeListener(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared it, so that messages are notified while the chat is not in view.
        if (chatUser != null)
            activateChatUser();
    }
    
    /**
     * Clearing the current chat user while paused is undone by onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InMiApplication.clearCurrentChatUser();
    }
    
    private UserLoader.LoadCallback messageCallback = new UserLookupCallback(this);
    
    //输入框文字更改监听
    private TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        // Empty text removes the send icon and disables clicks; whitespace-only text still enables
        // the button, but sendMessage rejects it.
        @Override
        public void afterTextChanged(Editable s) {
            String sendString = messageEditText.getText().toString();
            if (TextUtils.isEmpty(sendString)) {
                sendButton.setBackgroundResource(R.drawable.chat_send_button_selector);
                sendButton.setImageResource(0);
                sendButton.setClickable(false);
                
            }else {
                sendButton.setBackgroundResource(R.drawable.chat_send_button_selector);
                sendButton.setImageResource(R.drawable.chat_send_button_wrap);
                sendButton.setClickable(true);
            }
        }
    };
    
    /**
     * Replaces the action bar content with a TitleBar; Back and Title both use clickListener, and
     * each one finishes the activity.
     */
    private void setupActionBar() {
      ActionBar actionBar = getActionBar();
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      actionBar.setDisplayShowCustomEnabled(true);
      
      titleBar = new TitleBar(this);
      actionBar.setCustomView(titleBar);
      
      titleBar.setItemText(R.id.Back, "").setOnClickListener(clickListener);
      setTitleText(chatUser.getName());
    }
    
    void setTitleText(String string){
      titleBar.setItemText(R.id.Title, string).setOnClickListener(clickListener);
    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            //返回按钮
            case R.id.Back:
                finish();
                break;
            //返回按钮左边的文字
            case R.id.Title:
                finish();
                break;
            //消息听列表
            case R.id.chat_message_listview:
                setFacePanelVisible(false);
                break;
            //发送按钮
            case R.id.send_button:
                sendMessage();
                break;
            //表情按钮
            case R.id.face_button:
                // Toggles the panel: it opens only when the panel is GONE, so an INVISIBLE panel
                // gets hidden.
                setFacePanelVisible(moodLayout.getVisibility() == View.GONE);
                break;

            default:
                break;
            }
        }
    };
    
    /**
     * Wires the list, input, send and mood views, then loads history last, because
     * loadLocalMessages uses messageAdapter and listView.
     */
    private void initViews() {
        messageListView = (PullToRefreshListView) findViewById(R.id.chat_message_listview);
        
        messageListView.setOnRefreshListener(this);
        
        messageListView.setOnClickListener(clickListener);
        listView = messageListView.getRefreshableView();
        listView.setSelection(messageListView.getBottom());
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (moodLayout.getVisibility() != View.GONE) {
                    setFacePanelVisible(false);
                }
            }
        });
        // The adapter is created with null as its item argument; loadLocalMessages fills it only
        // if getItems() then returns a list.
        messageAdapter = new ChatMessageAdapter2(this, null, chatUser);
        
        messageListView.setAdapter(messageAdapter);
        
        //发送按钮
        sendButton = (ImageView) findViewById(R.id.send_button);
        sendButton.setOnClickListener(clickListener);
        sendButton.requestFocus();
        //发送输入框
        messageEditText = (EditText)findViewById(R.id.send_message_edittext);
        messageEditText.addTextChangedListener(textWatcher);
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    setFacePanelVisible(false);
                }
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setFacePanelVisible(false);
            }
        });
        
        faceButton = (ImageView) findViewById(R.id.face_button);
        faceButton.setOnClickListener(clickListener);
        moodLayout = (MoodLayout) findViewById(R.id.add_more_message_layout);
        moodLayout.setFragmentManager(getSupportFragmentManager());
        moodLayout.setMoodItemClickListener(this);
        moodLayout.loadMoodItems();
        
        messageAdapter.setListener(adapterCallback);
        loadLocalMessages();
    }
    
    private ChatMessageAdapter2.ChatMessageListener adapterCallback = new MessageItemClickListener(this);
    
    /**
     * Rebuilds messageList from the stored history in order, so addMessage labels times against
     * each previous message, and then appends the same messages to the adapter and scrolls to the
     * end. Clearing first makes the oldest message always get a time label.
     */
    private void loadLocalMessages() {
        List<TaldelorMessage> messages = null;
        if(chatUser != null){
            messages = api.getLocalMessages(chatUser, true);
        }
        if (messages == null) {
          messages = new ArrayList<TaldelorMessage>();
        }
        messageList.clear();
        for (TaldelorMessage taldelorMessage : messages) {
            api.downloadMessage(taldelorMessage);
            addMessage(taldelorMessage);
        }
        List<TaldelorMessage> existingList = messageAdapter.getItems();
        if (existingList != null && messages != null) {
            existingList.addAll(messages);
            messageAdapter.notifyDataSetChanged();
            listView.setSelection(messageAdapter.getCount());
        }
    }
    
    /**
     * Rejects empty or whitespace-only text and refuses to send while offline. Otherwise it wraps
     * the text in a MessagePacket, serializes it to JSON and sends it as a text message. The
     * message is added to the adapter at once; onSendMessage later replaces that item and records
     * it in messageList. If JSON conversion fails, nothing is sent and the input keeps its text.
     */
    final void sendMessage() {
        setFacePanelVisible(false);
        String string = messageEditText.getText().toString();
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return;
        }
        if(!networkAvailable){
            org.common.android.util.LogUtils.show(this, "请检查网络连接是否可用!");
            return;
        }
        
        Message message = Message.build(0, MessageContent.build(string));
        
        // The packet's sender comes from AccountSession, while the TaldelorMessage below uses
        // loginUser from the api.
        MessagePacket packet = MessagePacket.build(AccountSession.getCurrentUser(), chatUser, message);
        String content = null;
        
        try {
            content = MessageJson.packetToJson(packet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if(content != null){
           TaldelorMessage taldelorMessage = TaldelorMessage.createTextMessage(loginUser, chatUser, content);
           if(api != null && taldelorMessage != null){
               api.sendMessage(taldelorMessage);
               messageAdapter.addItem(taldelorMessage);
               listView.setSelection(messageAdapter.getCount());
               messageEditText.setText("");
               
               setFacePanelVisible(false);
               //隐藏软键盘
               inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
           }
        } 
    }
    
    /**
     * Does no loading itself; it only posts a ChatRefreshRunnable to the UI thread, and activity
     * exposes the enclosing instance.
     */
    class LoadMessagesThread extends Thread {

        final ChatUserMessageActivity activity = ChatUserMessageActivity.this;

        private LoadMessagesThread() {
        }

        @Override
        public void run() {
          
            ChatUserMessageActivity.this.runOnUiThread(new ChatRefreshRunnable(this));
        }
    }
    
    /**
     * The result code is only logged; the message is always added to messageList, and the adapter
     * item added by sendMessage is replaced.
     */
    @Override
    public void onSendMessage(int code, TaldelorMessage taldelorMessage) {
        org.common.android.util.LogUtils.d("发送消息：code:"+code+"\t|message:"+taldelorMessage.getText());
        addMessage(taldelorMessage);
        messageAdapter.replaceItem(taldelorMessage);
        listView.setSelection(messageAdapter.getCount());
    }
    
    /**
     * A message gets a time label if messageList is empty or if its date is at least 300 past the
     * last entry. For example, with the last entry at 1000, a message at 1299 gets no label and
     * one at 1300 does. Only the previous entry is compared, so a run of messages 4 minutes apart
     * keeps no label after the first.
     */
    public void addMessage(TaldelorMessage message){
        if(messageList.size() == 0){
            message.setShowTime(new PrettyDateFormat("# a HH:mm", "yyyy-MM-dd HH:mm").format(TimeUtil.secondsToDateFromServer(message.getDate(), "yyyy-MM-dd HH:mm")));
        }else{
            long lastTime = messageList.get(messageList.size()-1).getDate();
            if(message.getDate() - lastTime >= 5*60){
                message.setShowTime(new PrettyDateFormat("# a HH:mm", "yyyy-MM-dd HH:mm").format(TimeUtil.secondsToDateFromServer(message.getDate(), "yyyy-MM-dd HH:mm")));
            }
        }
        messageList.add(message);
    }
    
    /**
     * A nonzero code keeps the previous loginUser.
     */
    @Override
    public void onLogin(int code, User user) {
        if (code == 0) {
            loginUser = user;
        }
    }
    
    /**
     * Messages that do not pass isMessageForChat are ignored here, and neither list changes.
     */
    @Override
    public void onReceiveMessage(int code, TaldelorMessage taldelorMessage) {
        org.common.android.util.LogUtils.d("接收到消息："+taldelorMessage.getText());
        if(isMessageForChat(taldelorMessage, chatUser)){
            addMessage(taldelorMessage);
            messageAdapter.addItem(taldelorMessage);
            listView.setSelection(messageAdapter.getCount());
        }
    }
    
    /**
     * True only when the peer sent the message to the logged-in user; a message with a null sender
     * is rejected before any name is compared.
     */
    private boolean isMessageForChat(TaldelorMessage taldelorMessage,User user){
        if(taldelorMessage.getSender() == null){
            return false;
        }
        return user.getName().equals(taldelorMessage.getSender().getName()) && loginUser.getName().equals(taldelorMessage.getReceiver().getName()) ;
    }
    /**
     * Back finishes the activity and is consumed; other keys go to super, but false is returned
     * whatever super reports.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
          finish();
          consume = true;
        } else {
          super.onKeyDown(keyCode, event);
        }
        return consume;
    }
    
    /**
     * While the panel shows, the face button shows the keyboard icon instead of the face icon.
     */
    public void setFacePanelVisible(boolean visible){
        org.common.android.util.LogUtils.d("是否隐藏键盘："+visible);
        moodLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        faceButton.setImageResource(visible?R.drawable.chat_message_keyboard_button:R.drawable.chat_message_face_button);
    }
    
    /**
     * A mood with a drawable and non-empty text is appended as an image span over its text, unless
     * the total would exceed 70 characters (for example, 66 chars plus a 5-char mood is refused).
     * A mood with empty text acts as delete.
     */
    @Override
    public void onMoodSelected(MoodBean bean) {
        if(bean != null && bean.getDrawableId() > 0 ) {
            if(!TextUtils.isEmpty(bean.getMood())){
                int length = messageEditText.getText().toString().length();
                if(length + bean.getMood().length() > 70){
                    return;
                }
                String face = bean.getMood();
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), bean.getDrawableId());
                ImageSpan imageSpan = new ImageSpan((Context)this, bitmap);
                SpannableString spannableString = new SpannableString(face);
                // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(imageSpan, 0, face.length(), 33);
                messageEditText.append(spannableString);
            }else {
                //从光标处查看最接近的表情符进行删除
                org.common.android.util.LogUtils.d("输入框的内容："+messageEditText.getText());
                // Takes the text before the cursor, finds the last "[" and deletes from there to
                // the cursor only if that exact text is a known mood; for "hi[ab]" with the cursor
                // at 6, the candidate is "[ab]" at 2..6. A cursor at 0 or text with no "[" deletes
                // nothing.
                int index = messageEditText.getSelectionStart();
                if (index > 0) {
                  String text = messageEditText.getText().toString();
                  if (!TextUtils.isEmpty(text)) {
                    text = text.substring(0, index);
                    int begin = text.lastIndexOf("[");
                    if (begin != -1) {
                      CharSequence emoji = text.subSequence(begin, index);
                      if (emoji != null) {
                        if (InMiApplication.getMoodManager().findMood(emoji.toString()) != null) {
                          messageEditText.getEditableText().delete(begin, index);
                        }
                      }
                    }
                  }
                }
            }
          
        }
    }

    /**
     * Reloads the full local history as the initial load does, rebuilds messageList and replaces
     * the adapter items, then posts a refresh through LoadMessagesThread; with no messages it
     * shows a toast and ends the refresh at once.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pRefreshView) {
        List<TaldelorMessage> messages = null;
        if(chatUser != null){
            messages = api.getLocalMessages(chatUser, true);
        }
        if (messages != null && messages.size() > 0) {
            messageList.clear();
            for (TaldelorMessage taldelorMessage : messages) {
                api.downloadMessage(taldelorMessage);
                addMessage(taldelorMessage);
            }
            messageAdapter.setItems(messages);
            new LoadMessagesThread().start();
        }else {
            org.common.android.util.LogUtils.show(this, "无更多消息");
            messageListView.onRefreshComplete();
        }
    }

    /**
     * Pulling up loads nothing and only ends the refresh gesture.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      messageListView.onRefreshComplete();
    }
    
    /**
     * Puts the user into the "user" extra that onCreate reads back with getSerializableExtra.
     */
    public static void startChat(Context context, User user) {
        Intent intent = new Intent(context, ChatUserMessageActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
