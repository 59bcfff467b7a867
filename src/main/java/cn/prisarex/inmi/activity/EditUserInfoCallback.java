/*
 * Handles the save request for one edited profile field. A loading dialog spans the request. On a
 * 200 status, the edited value is applied to the session user and cached, then returned to the
 * caller as the "content" extra with RESULT_OK before the screen closes.
 */
package cn.prisarex.inmi.activity;

import android.app.Activity;
import android.content.Intent;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class EditUserInfoCallback extends JsonResponseHandler<StatusBean<String>> {
    final EditUserInfoActivity activity;

    EditUserInfoCallback(EditUserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // Transport failures log the raw response content and show it unchanged.
        DebugConfig.logError(content);
        LogUtils.show(content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, StatusBean<String> data) {
        if (data.is200()) {
            // setUserField runs before the user is passed to updateUser and cacheUser. Its
            // returned string is what the caller receives as "content".
            User user = AccountSession.getCurrentUser();
            String result = activity.setUserField(user, activity.inputText);
            AccountSession.getInstance().updateUser(user);
            activity.helper.cacheUser(user);
            Intent intent = new Intent();
            intent.putExtra("content", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            LogUtils.show(data.getError_msg());
        }
    }
}
