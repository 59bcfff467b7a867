/*
 * Started service that logs the user in and then syncs account data. Static helpers start it with
 * an action. ACTION_REQUEST_TOKEN sends a login request to LoginTokenCallback, and
 * ACTION_GET_USER_INFO fetches basic user fields through UserInfoCallback; both callbacks receive
 * this service. When a user arrives, onUserLoaded updates the session, binds the push client id
 * again, caches the user and requests the Android app config, and saveUser also opens the per-user
 * database and reloads the list. Results go out as broadcasts with an action, an actionCode from
 * ResultCode and an optional error.
 */
package cn.prisarex.inmi.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.account.AccountView;
import cn.prisarex.inmi.account.UserListLoader;
import cn.prisarex.inmi.account.UserStore;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.test.api.ApiBase;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.test.callback.ApiHandler;
import cn.prisarex.inmi.videobrowser.BrowserUtils;

/**
 * account数据同步服务
 */
public class SyncUserService extends Service implements AccountView {

    public static final String ACTION_REQUEST_TOKEN = "action.user.request.token";
    public static final String ACTION_GET_USER_INFO = "action.user.getuserinfo";
    public static final String ACTION_UPDATE_USER_INFO = "action.user.update.userinfo";

    private final IBinder binder = new LocalBinder();


    /**
     * Builds one filter from all the given actions and registers the receiver on the activity. The
     * filter is returned, and unregistering the receiver is left to the caller.
     */
    public static IntentFilter registerActions(Activity context,
                                               BroadcastReceiver receiver, String... actions) {

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        context.registerReceiver(receiver, intentFilter);
        return intentFilter;
    }

    /**
     * Values put into the actionCode extra of result broadcasts. CODE_ERROR is 1 << 1 = 2, so the
     * four codes 1, 2, 3 and -1 are all distinct.
     */
    public static class ResultCode {
        public static final int CODE_OK = 1;
        public static final int CODE_ERROR = 1 << 1;
        public static final int CODE_TIMEOUT = 3;
        public static final int CODE_UNKNOWN = -1;
    }

    /**
     * Credentials and login type travel under "loginname", "password" and "intype", the same keys
     * onStartCommand reads back.
     */
    public static void requestToken(Context context, String loginName, String password, String type) {
        Intent service = new Intent(context, SyncUserService.class);
        service.setAction(ACTION_REQUEST_TOKEN);
        service.putExtra("loginname", loginName);
        service.putExtra("password", password);
        service.putExtra("intype", type);

        context.startService(service);
    }

    /**
     * No "token" extra is added, so onStartCommand passes null to onError, which ignores its
     * argument anyway.
     */
    public static void requestUserInfo(Context context) {
        Intent service = new Intent(context, SyncUserService.class);
        service.setAction(ACTION_GET_USER_INFO);

        context.startService(service);
    }

    /**
     * Gives bound clients in the same process a direct reference to this service.
     */
    public class LocalBinder extends Binder {

        public SyncUserService getService() {
            return SyncUserService.this;

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        onFieldErrorDetail(intent.getStringExtra("loginname"), intent.getStringExtra("password"), intent.getStringExtra("intype"));
        return binder;
    }

    @Override
    public void onCreate() {
        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means a sticky restart with nothing to do, so the service stops itself.
        if (intent == null) {
            stopSelf();
            return START_STICKY_COMPATIBILITY;
        }

        final int result = START_STICKY;

        String action = intent.getAction();

        if (ACTION_REQUEST_TOKEN.equals(action)) {
            onFieldErrorDetail(intent.getStringExtra("loginname"), intent.getStringExtra("password"), intent.getStringExtra("intype"));
        } else if (ACTION_GET_USER_INFO.equals(action)) {
            onError(intent.getStringExtra("token"));
        } else {
            // Unknown actions get the default start result instead of START_STICKY.
            return super.onStartCommand(intent, flags, startId);
        }

        return result;


    }


    /**
     * Sends the login request. LoginTokenCallback is built with this service, the name and the
     * password.
     */
    @Override
    public void onFieldErrorDetail(String loginName, String password, String intype) {
        // 发送登陆请求
        UserApi.getInstance().login(loginName, password, intype, new LoginTokenCallback(this, loginName, password));

    }

    @Override
    public void onFieldError(String loginname, String password) {

    }

    // 重新上传当前用户的个推 clientId
    private void refreshUserInfo() {
        // Skips the bind until the push receiver has stored a client id and a user with a uid is
        // logged in. GetuiPushReceiver covers the opposite order, when the id arrives after login.
        if (!TextUtils.isEmpty(InMiApplication.clientId) && AccountSession.getCurrentUser() != null
                && !TextUtils.isEmpty(AccountSession.getCurrentUser().uid)) {
            String cid = InMiApplication.clientId;
            final String deviceId = InMiApplication.getDeviceIdentifier();


            String uId = AccountSession.getCurrentUser() == null ? "" : AccountSession.getCurrentUser().uid;
            // Same fixed "1" argument as the receiver's bind, but the result goes to
            // BindClientIdCallback.
            InMiApplication.getApiClient().bindClientId(uId, cid, "1", deviceId, new BindClientIdCallback(this), null);
        }
    }

    @Override
    public void onUpdateErrorDetail(String str, String loginname, String password) {
        onError(str);
    }

    @Override
    public void onUpdateError(String loginname, String password) {

    }

    // 获取 account 数据
    @Override
    public void onError(String str) {
        // Ignores its argument and requests the fields listed in R.array.api_user_extend_basic.
        // UserInfoCallback receives this service so it can pass on the result.
        int fields;
        fields = R.array.api_user_extend_basic;
        UserApi.getInstance().getUserInfo(null, true, ApiBase.ResourceHelper.getFields(fields), new UserInfoCallback(this));

    }

    @Override
    public void onUserLoaded(User userInfo) {

        // The session is updated first, so refreshUserInfo below reads the new uid.
        final AccountSession s = AccountSession.getInstance();
        s.updateUser(userInfo);

        // 上传用户的 clientId
        refreshUserInfo();

        // 缓存用户信息
        final UserLoader loader = new UserLoader();
        loader.cacheUser(userInfo);

        // 同步数据
        loadPlatformConfig();


    }

    // 保存用户信息，并同步本地的好友列表
    public void saveUser(User user) {
        onUserLoaded(user);
        onUserUpdated(user);
    }

    @Override
    public void onUserUpdated(User user) {

        // 创建一个用户对应的数据库 uId.db , eg 12345.db
        UserStore.initSession(getApplicationContext(), user.uid + ".db");

        new UserListLoader().loadList(new SyncDoneCallback(this));

    }

    /**
     * Sends coordinates only when updateLocation returns true; otherwise nothing is reported.
     */
    @Override
    public void onAccountChanged() {

        // 更新一下我的位置
        LocationTracker tracker = LocationTracker.getInstance(getApplicationContext());
        if (tracker.updateLocation()) {
            final double longitude = tracker.getLongitude();
            final double latitude = tracker.getLatitude();

            // 上报到服务器
            ApiHandler.getInstance().reportLocation(longitude, latitude);
        }
    }

    /**
     * Requests the config for "android". SyncDataCallback gets both this service and the manager.
     */
    private void loadPlatformConfig() {
        final SiteRulesManager manager = SiteRulesManager.getInstance();
        manager.requestAppConfig("android", new SyncDataCallback(this, manager));

    }


    /*
    发送 同步结果广播
     */

    public void sendActionBroadcast(String action, int actionCode) {
        sendActionBroadcast(this, action, actionCode, null);
    }

    public void sendActionBroadcast(String action, int actionCode, String error) {
        sendActionBroadcast(this, action, actionCode, error);
    }

    /**
     * Static, so code without a service instance can report results. The two-argument overload
     * passes a null error. The broadcast is implicit and reaches any receiver registered for the
     * action, for example through registerActions.
     */
    public static void sendActionBroadcast(Context context, String action, int actionCode, String error) {
        Intent intent = new Intent();
        intent.putExtra("error", error);
        intent.setAction(action);
        intent.putExtra("actionCode", actionCode);
        context.sendBroadcast(intent);

    }

    /**
     * 同步网站源配置
     */
    final void syncVideoList() {

        // Reads the rules text for InMiApplication.siteRulesUrl through
        // BrowserUtils.readCachedOrAsset and parses it synchronously on the calling thread.
        final SiteRulesManager manager = SiteRulesManager.getInstance();

        final String url = InMiApplication.siteRulesUrl;
        String dataOfRules = BrowserUtils.readCachedOrAsset(this, url);

        manager.parseConfig(dataOfRules);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
