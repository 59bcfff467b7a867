/*
 * Handles the JSON reply to one favorite submission, and submitCollection creates a new one for
 * each request. A loading dialog shows from start to finish. A 200 status closes the caller's
 * dialog, shows a message and adds one to the session's favorite counter. Failures and other
 * statuses only show the server's text.
 */
package cn.prisarex.inmi.videobrowser;

import android.app.Dialog;
import android.text.TextUtils;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class CollectResponseHandler extends JsonResponseHandler<StatusBean<String>> {
    private final Dialog dialog;
    private final String collectName;
    final VideoBrowserFragment fragment;
    CollectResponseHandler(VideoBrowserFragment videoBrowserFragment, Dialog d, String mcTitle) {
        fragment = videoBrowserFragment;
        dialog = d;
        collectName = mcTitle;
    }
    @Override
    public void onStart() {
        LoadingDialogHelper.showLoading(fragment.getActivity());
    }

    @Override
    public void onFinish() {
       LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
        org.common.android.util.LogUtils.show(responseBody);
    }

    @Override
    public void onSuccess(int statusCode,
                          Header[] headers, String text, StatusBean<String> bean) {
        if (bean.is200()) {
            // dialog is null on the quick Add path, because that path has no dialog to close.
            if (dialog != null) dialog.dismiss();
            // A null or empty collectName falls back to the fixed success text, so Add shows that
            // text while the playlist path shows its own.
            org.common.android.util.LogUtils.show(TextUtils.isEmpty(collectName) ? "采集成功" : collectName);
            AccountSession.getInstance().getUserCounter().addFavoriteCount(1);
        } else {
            org.common.android.util.LogUtils.show(bean.getError_msg());
        }
    }
}
