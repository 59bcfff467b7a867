/*
 * Signs the user in to the chat server through TaldelorAPI and keeps an online/offline label for
 * display. One shared instance registers itself as the login listener on each login call. When a
 * result arrives with code 0, it marks the status online and starts TaldelorService, using the
 * context it was first created with.
 */
package cn.prisarex.inmi;

import android.content.Context;
import android.content.Intent;

import cn.prisarex.inmi.bean.User;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.listener.LoginListener;
import com.taldelor.service.TaldelorService;
import org.common.android.util.ToastUtils;

import org.common.android.util.DebugConfig;

public class LoginManager implements LoginListener {
    private static LoginManager instance;
    private Context context;
    public UserStatus userStatus;

    /**
     * The context from the first call is kept for the life of the instance, and later calls ignore
     * their argument.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    private LoginManager(Context context) {
        this.context = context;
        userStatus = new UserStatus();
    }

    /**
     * 登陆聊天服务器（亲加），密码未使用
     */
    public void login(String phone, String password) {
        // The listener is added before login is requested, so the result callback can reach
        // onLogin; only the phone is passed as the account, with null in the second slot.
        TaldelorAPI.getInstance().addListener(this);
        DebugConfig.log("用户名：" + phone);
        TaldelorAPI.getInstance().login(phone, null);
    }

    @Override
    public void onLogin(int code, User currentLoginUser) {
        // Code 0 is success. Only then does status become ONLINE and TaldelorService start; any other
        // code just shows a toast and status stays as it was.
        if (code == 0) {
            DebugConfig.log("登录（亲加）成功");
            userStatus.setStatus(UserStatus.ONLINE);

            Intent service = new Intent(context, TaldelorService.class);
            context.startService(service);
        } else {
            ToastUtils.showToast(context, "登陆聊天服务器失败！");
        }
    }

    @Override
    public void onLogout(int code) {

    }

    @Override
    public void onReconnecting(int code, User currentLoginUser) {

    }

    public static class UserStatus {
        public final static int ONLINE = 1;
        public final static int OFFLINE = 0;
        /**
         * Starts as OFFLINE; in the code shown, only onLogin moves it to ONLINE, and nothing sets
         * it back.
         */
        private int status = OFFLINE;
        private final String onlineLabel = "在线";
        private final String offlineLabel = "离线";

        public UserStatus() {

        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            // Any value other than ONLINE is shown with the offline label, not only OFFLINE.
            return (status == ONLINE) ? onlineLabel : offlineLabel;
        }
    }

}
