/*
 * Handles the reply to a follow request started from one row of SearchUserFragment. A loading
 * dialog over the fragment's activity covers the request from onStart to onFinish. A successful
 * reply raises the session's focus counter and refreshes that row's relationship, and failures are
 * only shown as messages.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserRelationship;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import org.apache.http.Header;

class FollowResponseHandler extends JsonResponseHandler<StatusBean<UserRelationship>> {
    final SearchUserFragment fragment;
    /**
     * Index of the tapped row in the fragment's userAdapter, taken from onItemClick2; the reply
     * updates the row at this index.
     */
    private final int position;

    FollowResponseHandler(SearchUserFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStart() {
        UiHelpers.LoadingDialogHelper.showLoading(fragment.getActivity());
    }

    @Override
    public void onFinish() {
        UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onResponse(int statusCode, Header[] headers, String responseString, StatusBean<UserRelationship> result) {
        // Success needs a 200 status and data flagged as friend or focus; then the focus count
        // rises by one and the row is refreshed. A 200 reply with neither flag, or with null data,
        // changes nothing.
        if (result.is200()) {
            UserRelationship data = result.getData();
            if (data != null && (data.isFriend() || data.isFocus())) {
                org.common.android.util.LogUtils.show("关注成功");
                AccountSession.getInstance().getUserCounter().addFocus(1);
                fragment.userAdapter.updateRelationship(position, data.relationship);
            }
        } else {
            org.common.android.util.LogUtils.show(result.getError_msg());
        }
    }

    @Override
    public void onError(int statusCode, String content) {
        org.common.android.util.LogUtils.show(content);
    }
}
