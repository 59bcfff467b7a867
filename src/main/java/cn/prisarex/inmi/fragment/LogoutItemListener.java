/*
 * Carries out logout when the user picks the single entry of the confirmation dialog built by
 * UserCenterFragment.confirmLogout.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.widget.CameraListDialog;

import org.common.android.util.LogUtils;

class LogoutItemListener implements AdapterView.OnItemClickListener {
    final UserCenterFragment owner;
    private final CameraListDialog dialog;

    LogoutItemListener(UserCenterFragment owner, CameraListDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // bindClientId reads the current user's uid from AccountSession, so it runs before the
        // logout and before the login state is cleared below.
        owner.bindClientId();
        owner.cancelNotification();
        //退出登录
        owner.taldelorApi.logout();
        // Resets the new-fans badge count held by the application.
        InMiApplication.newFansCount = 0;
        LogUtils.d("退出登陆。。。。");
        dialog.dismiss();
        ((InMiApplication) owner.activity.getApplication()).clearLoginState();
        InMiApplication.isLoggedIn = false;
        owner.activity.finish();

    }
}
