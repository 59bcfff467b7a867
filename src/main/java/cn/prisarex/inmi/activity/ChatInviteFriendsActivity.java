/*
 * Lists the logged-in user's friends so the user can invite them to a discussion room, or share
 * the room with them, depending on the int "type" extra. onCreate checks the room from the intent,
 * builds the title bar and list, requests the first page of friends, and registers with api for
 * send results. Paging, search and item clicks are delegated to listener objects that call back
 * into friends, filteredFriends, loadFriends and sendInviteMessage. Search compares nickname and
 * keyword after both are turned into toneless pinyin. The static start methods launch it for a
 * result with request code 1.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.CheckableAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.taldelor.api.TaldelorMessage;

import org.common.android.util.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 
 * 讨论组邀请好友  activity
 * 
 */
public class ChatInviteFriendsActivity extends BaseActivity {

	
	/**
	 * 选择分享好友 的标记
	 */
	public static final int TYPE_SHARE  = 1;
	/**
	 * 邀请好友讨论组 的标记
	 */
	public static final int TYPE_INVITE  = 0;
	
	/**
	 * Only TYPE_INVITE and TYPE_SHARE set a title; any other value from the intent leaves the
	 * title bar without one.
	 */
	private int inviteType = TYPE_INVITE;//默认为 邀请好友

	EditText searchInput;
	private ListView listView;
	MessageView emptyView;

	CheckableAdapter friendsAdapter;

	int selectedIndex;
	int pageNum;

	/**
	 * 所有的好友列表
	 */
	List<User> friends = new ArrayList<User>();
	/**
	 * 筛选的好友列表
	 */
	List<User> filteredFriends;

	private ApiClient dataManager;
	/**
	 * 讨论组
	 */
	VideoBean chatRoom;
	

	private TextWatcher searchWatcher = new ChatSearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_invite_friends);
		
		/**
		 * 讨论组
		 */
		chatRoom = getIntent().getParcelableExtra("ChatRoom");
		// A room without a vid cannot be invited to, so the screen closes before any view or
		// request is set up.
		if(chatRoom == null || TextUtils.isEmpty(chatRoom.vid)){
			finish();
			return;
		}
		
		inviteType = getIntent().getIntExtra("type", TYPE_INVITE);
		
		dataManager = InMiApplication.getApiClient();

		// Must be set before sendInviteMessage runs, since it is the message's sender.
		currentUser = api.getCurrentLoginUser();
		
		//自定义标题栏
		initTitleBar();
		//标题栏之外的布局
		initViews();
		// Paging starts at 1, 20 friends per page.
		loadFriends(1, PAGE_SIZE);
		
		// Registered so onSendMessage receives send results; removed again in onDestroy.
		api.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		api.removeListener(this);
	}
	
	private View.OnClickListener backClickListener = new InviteFriendsBackListener(this);
	
	/**
	 * 自定义title标题栏
	 */
	private void initTitleBar(){
		TitleBar bar = new TitleBar(this);
		final ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(bar);
		}
		bar.setItemText(R.id.Back, "").setOnClickListener(backClickListener);
		if(inviteType == TYPE_INVITE){//邀请好友
			bar.setItemText(R.id.Title,"邀请好友");
		}else if(inviteType == TYPE_SHARE){//分享好友
			bar.setItemText(R.id.Title,"分享给好友");
		}
	}

	/**
	 * 列表控件
	 */
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.chat_friends_search);
		listView = (ListView) findViewById(R.id.content_view);
		searchInput.addTextChangedListener(searchWatcher);
		
		emptyView = (MessageView) findViewById(R.id.MessageView);
		emptyView.setMessage("好友列表为空！");
		emptyView.setRetryEnable(false);
		emptyView.setReTryText("返回>>");
		// The list shows the message view whenever the adapter holds no rows.
		listView.setEmptyView(emptyView);

		// The adapter starts with no data; rows arrive through the friends callback.
		friendsAdapter = new CheckableAdapter(this, null, inviteType);
		
		friendsAdapter.setOnLoadMoreListener(new InviteFriendsLoadMoreListener(this));

		listView.setAdapter(friendsAdapter);
		
		friendsAdapter.setOnItemClickListener(new InviteFriendsItemClickListener(this));
	}
	
	//当前用户
	private User currentUser;

	void sendInviteMessage(User user,String msg){
		DebugConfig.d("~~要发送的信息："+msg);
		DebugConfig.d("~~要发送给的人："+user);
		// An empty message or a missing recipient sends nothing.
		if (TextUtils.isEmpty(msg) || user == null) {
			return;
		}
		
		// The text is sent as raw bytes with their length passed explicitly.
		byte[] data = msg.getBytes();
		TaldelorMessage chatMsg = TaldelorMessage.createUserDataMessage(
				currentUser, user, data, data.length);
		api.sendMessage(chatMsg);
	}
	
	@Override
	public void onSendMessage(int code, TaldelorMessage message) {
		// The send result is only logged; nothing in the UI changes on failure.
		DebugConfig.d("发送邀请code:" + code);
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				ret = true;
				break;

			default:
				super.onKeyDown(keyCode, event);
				ret = false;
				break;
		}
		return ret;
	}

	/**
	 * 好友列表请求的回调
	 */
	private ResponseCallback<StatusBean<PageModel<User>>> friendsCallback = new InviteFriendsPageCallback(this);
	/**
	 * 每页设置为20条
	 */
	private static final int PAGE_SIZE = 20;
	void loadFriends(int page,int pageSize){
		// The first argument is passed as an empty string, and each page's result goes to
		// friendsCallback.
		dataManager.fetchFriends("", page, pageSize, friendsCallback, null);
	}

	final void filterFriends(String keyword) {
		// The same list instance is reused and cleared, so holders of it see the new result.
		if (filteredFriends == null) {
			filteredFriends = new ArrayList<User>();
		} else {
			filteredFriends.clear();
		}

		for (User room : friends) {
			// An empty keyword gives an empty pinyin string, which every nickname contains, so all
			// friends match. For example, keyword "张" becomes "zhang" and matches the nickname
			// "张三" ("zhangsan"). ASCII letters are not lowercased, so a keyword of "tom" does not
			// match "Tom".
			if (toPinyin(room.nickname).contains(toPinyin(keyword))) {
				filteredFriends.add(room);
			}
		}
	}
	

	/**
	 * 取每个汉字拼音的首字母，其余字符原样保留，结果转为小写
	 */
	public static String toPinyinInitials(String hanyu) {

		StringBuffer pybf = new StringBuffer();
		char[] arr = hanyu.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < arr.length; i++) {
			// Characters up to 128 are copied unchanged; others go to the library, which returns
			// null for characters it has no reading for, so those are dropped.
			if (arr[i] > 128) {
				try {
					String[] temp = PinyinHelper
							.toHanyuPinyinStringArray(arr[i], defaultFormat);
					if (temp != null) {
						// Only the first letter of the first reading is kept, so a character with
						// several readings gets one initial.
						pybf.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else { // Non-chinese letters
				pybf.append(arr[i]);
			}
		}
		// Unlike toPinyin, the result is lowercased and trimmed, so ASCII capitals and outer
		// spaces do not survive.
		return pybf.toString().toLowerCase().trim();
	}

	public static String toPinyin(String hanyu) {

		StringBuffer pybf = new StringBuffer();
		char[] arr = hanyu.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] > 128) {
				try {
					String[] temp = PinyinHelper
							.toHanyuPinyinStringArray(arr[i], defaultFormat);
					// Unlike toPinyinInitials, an empty reading array is checked as well, and the
					// full first reading is appended without its tone.
					if (temp != null && temp.length > 0) {
						pybf.append(temp[0]);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else { // Non-chinese letters
				pybf.append(arr[i]);
			}
		}
		return pybf.toString();
	}
	
	
	/**
	 * 开启邀请好友的activity
	 * @param context
	 * @param videoBean
	 */
	public static void start(Context context, VideoBean videoBean){
		Intent intent = new Intent(context, ChatInviteFriendsActivity.class);
		// The context must be an Activity to start for a result; with no type extra the screen
		// opens in invite mode.
		intent.putExtra("ChatRoom", videoBean);
		((Activity)context).startActivityForResult(intent, 1);
	}
	
	/**
	 * 开启=分享or邀请--好友 的activity
	 * @param context
	 * @param videoBean
	 * @param type   选择  是分享还是邀请
	 */
	public static void start(Context context, VideoBean videoBean, int type){
		Intent intent = new Intent(context, ChatInviteFriendsActivity.class);
		intent.putExtra("ChatRoom", videoBean);
		// The type chooses between invite and share mode and the title shown.
		intent.putExtra("type", type);
		((Activity)context).startActivityForResult(intent, 1);
	}

}
