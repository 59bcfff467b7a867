/*
 * Handles the reply to saving the user's tags, with a loading dialog for the request. A 200 status
 * writes the tags into the session user, then returns them to the caller under the "content" extra
 * with RESULT_OK and closes. Otherwise the server's error message or the failure body is shown.
 */
package cn.prisarex.inmi.activity;

import android.content.Intent;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;
import org.common.android.util.LogUtils;

class TagsSaveCallback extends JsonResponseHandler<StatusBean<String>> {
    
    /**
     * The tags sent with the request, kept so the session and the result carry exactly what was
     * saved.
     */
    private final String tags;

    TagsSaveCallback(UserInfoTagsActivity activity, String tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(activity);
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onRequestFailure(int statusCode, String content) {
        LogUtils.show(content);
    }

    @Override
    public void onRequestSuccess(int statusCode, Header headers[], String content, StatusBean<String> result) {
        if (result.is200()) {
            User user = AccountSession.getCurrentUser();
            user.tags = tags;
            AccountSession.getInstance().updateUser(user);
            Intent data = new Intent();
            data.putExtra("content", tags);
            activity.setResult(-1, data);
            activity.finish();
        } else {
            LogUtils.show(result.getError_msg());
        }
    }

    final UserInfoTagsActivity activity;
}
