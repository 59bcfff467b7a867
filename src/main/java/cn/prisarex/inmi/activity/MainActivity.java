package cn.prisarex.inmi.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.UpdateChecker;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.message.NotificationHelper;
import cn.prisarex.inmi.service.InMiService;
import cn.prisarex.protocol.service.ProtocolService;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorChatTargetType;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.service.TaldelorService;
import com.igexin.sdk.PushManager;

import org.common.android.util.DebugConfig;

/**
 * 应用主界面。
 */
public class MainActivity extends DrawerActivity  {

	/** 应用程序的Action */
    public static final String MESSAGE_ACTION = "cn.prisarex.inmi.message";
    public static final String FRIENDS_ACTION = "cn.prisarex.inmi.firends";
    public static final String DYNAMIC_ACTION = "cn.prisarex.inmi.dynamic";
    public static final String CLEAR_FANS_ACTION = "cn.prisarex.inmi.clearFans";
    public static final String WEB_URL_ACTION= "cn.prisarex.inmi.WEB_URL";
    
    private NotificationManager notificationManager;
    
    /**
     * 开始主界面
     * @param context 上下文
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1.未登录聊天服务时启动GotyeService
		startChatServiceIfOffline();
		// 2.启动推送服务
		PushManager.getInstance().initialize(this.getApplicationContext());	
		// 3 检查应用程序版本升级信息
		new UpdateChecker(this).checkUpdate();
		// 4.加载用户通知设置
		if (AccountSession.getCurrentUser() != null) {
			NotifySettings.getInstance().loadSettings(this, AccountSession.getCurrentUser().uid);
		}
		NotifySettings.getInstance().updateDndAlarms(this);
		// TV boxes are looked for while the DLNA setting is on
		if (NotifySettings.getInstance().isDlnaEnabled()) {
			ProtocolService.start(this);
		}
		// 注册
		api.addListener(this);
		// 加载未读消息数量
		updateMessageBadge(0);
		// 更新好友徽章
		updateFriendsBadge();
		// 注册广播接收者
		registerActionReceiver();
		InMiApplication.isMainActivityAlive=true;
		InMiService.sendResumeCommand(this);
	}
	
	/**
	 * 取消状态栏通知
	 */
	private void cancelNotification(){
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(R.string.app_name);
		
	}

	
	/**
	 * 没有登录聊天服务时，启动GotyeService登录
	 */
	private void startChatServiceIfOffline() {
		if (api.getOnLineState() != 1) {
			DebugConfig.debug("没有登录，调用service登录。。。");
			startService(new Intent(this, TaldelorService.class));
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (WEB_URL_ACTION.equals(getIntent().getAction())) {
			openWebUrl(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			cancelNotification();
			String action = intent.getAction();
			if (FRIENDS_ACTION.equals(action)) {
				// 选中添加好友
				if(!bottomBar.isAppGroupVisible()){
					bottomBar.performTabClick(R.id.BottomBarApp, 2);
				}
				bottomBar.performTabClick(R.id.BottomBarApp, 4);
			}else if (MESSAGE_ACTION.equals(action)) {
				if(!bottomBar.isAppGroupVisible()){
					bottomBar.performTabClick(R.id.BottomBarApp, 2);
				}
				bottomBar.performTabClick(R.id.BottomBarApp, 3);
			}
			if (WEB_URL_ACTION.equals(action)) {
				openWebUrl(intent);
			}
		}
	}
	
	/**
	 * 消息处理
	 */
	private Handler messageHandler = new MainVideoMessageHandler(this);

	private void openWebUrl(Intent intent){
		if(bottomBar.isAppGroupVisible() && bottomBar.getCheckedIndex()!=2){
			openUrlInTab(intent);
		}
	}
	
	/**
	 * 切换到第2项，并延迟发送链接地址
	 */
	private void openUrlInTab(Intent intent){
		bottomBar.performTabClick(R.id.BottomBarApp, 2);
		String url = intent.getData().toString();
		Message msg = new Message();
        msg.obj = url;
        messageHandler.sendMessageDelayed(msg, 500);
	}
	

	private ActionReceiver actionReceiver;

	private void registerActionReceiver() {
		actionReceiver = new ActionReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_ACTION);
		intentFilter.addAction(FRIENDS_ACTION);
		intentFilter.addAction(DYNAMIC_ACTION);
		intentFilter.addAction(CLEAR_FANS_ACTION);
		registerReceiver(actionReceiver, intentFilter);
	}

	private void unregisterActionReceiver() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
	}
	
	/**
	 * 更新好友条目徽章数量
	 */
	private void updateFriendsBadge() {
		getBottomBar().setBadge(4, InMiApplication.newFansCount);
	}
	

	/**
	 * 广播通知，接受状态通知。
	 */
	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(MESSAGE_ACTION)) {
				updateMessageBadge(1);
			} else if(action.equals(FRIENDS_ACTION)) {
				updateFriendsBadge();
			} else if(action.equals(DYNAMIC_ACTION)) {
			} else if(action.equals(CLEAR_FANS_ACTION)) {
				updateFriendsBadge();
			}
		}
	}
	
	/**
	 * 更新未读消息数量徽章
	 */
	private void updateMessageBadge(int index) {
		int unreadMsgCount  = TaldelorAPI.getInstance().getUnreadMsgcountByType(TaldelorChatTargetType.TaldelorChatTargetTypeUser);
		DebugConfig.debug("加载未读消息的数量。。。"+ unreadMsgCount);
		getBottomBar().setBadge(3, unreadMsgCount);
	}

	@Override
	public void onReceiveMessage(int code, TaldelorMessage msg, boolean isCurrentSession) {
		DebugConfig.debug("接收到消息。。。。"+msg);
		if (msg != null && msg.getSenderType() == (TaldelorChatTargetType.TaldelorChatTargetTypeUser).ordinal()) {
			updateMessageBadge(0);
			// 不在与发送者的聊天界面时，通知栏提醒
			if (msg.getSender() != null && !msg.getSender().getName().equals(InMiApplication.currentChatUser)) {
				NotificationHelper.getInstance(this).showTaldelorNotification(msg, new Intent(this, MainActivity.class).setAction(MESSAGE_ACTION));
			}
		}
	}
	
	@Override
	public void onLogin(int code, User user) {
		updateMessageBadge(0);
	}
	

	@Override
	public void onNotifyStateChanged() {
		DebugConfig.debug("消息状态变化。。。。。");
		updateMessageBadge(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RegisterThirdActivity.REQUEST_CODE && resultCode == RESULT_CANCELED) {
			finish();
		} else if (requestCode == UserModifyPasswordActivity.REQUEST_CODE && resultCode == RESULT_OK) {
			api.logout();
			((InMiApplication) getApplication()).onLogout();
			finish();
		}
	}
	
	/**
	 * 注销
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterActionReceiver();
		// 移除消息监听
		api.removeListener(this);
	}

}
