/*
 * Handles the response to a favourite deletion sent by FavouriteFragment.deleteVideo. A blocking
 * loading indicator stays up between onStart and onFinish. On success it removes the swiped row
 * from the adapter, using the list position that travels as request context, and lowers the user's
 * favourite counter by one.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastHelper;

class DeleteVideoCallback extends ResponseCallback {
    final FavouriteFragment owner;

    DeleteVideoCallback(FavouriteFragment owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, Object arg1) {
        onDeleteResult((StatusBean<String>) data, arg1);
    }

    @Override
    public void onStart() {
        UiHelpers.loadingHelper.showLoading(owner.getActivity(), "正在删除，请稍后...");
    }

    @Override
    public void onFinish() {
        UiHelpers.loadingHelper.dismissLoading();
    }

    public void onDeleteResult(StatusBean<String> data, Object pos) {
        if (data.is200()) {
            ToastHelper.show("删除成功");
            if (pos != null) {
                // pos is the int position boxed by onMenuItemClick, and String.valueOf turns it
                // back into a parsable number: 3 becomes "3", which parses to 3.
                int position = Integer.parseInt(String.valueOf(pos));
                owner.adapter.removeItemAt(position);
                owner.adapter.notifyDataSetChanged();
                //个人中心——收藏视频数量减去1
                AccountSession.getInstance().getUserCounter().addFavoriteCount(-1);
            }
        } else {
            ToastHelper.show(data.getError_msg());
        }
    }

    @Override
    public void onFailure(NetworkException error) {
        ToastHelper.show(error.getMessage());
    }

}
