/*
 * Receives group-info responses for RoomMembersFragment and shows the group's number as the online
 * count; failures are ignored, so the count keeps its previous state.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.GroupInfoBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class GroupInfoCallback extends ResponseCallback<StatusBean<GroupInfoBean>> {
    final RoomMembersFragment fragment;

    GroupInfoCallback(RoomMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(NetworkException error) {
    }

    @Override
    public void onSuccess(StatusBean<GroupInfoBean> response, Object extra) {
        handleGroupInfo(response, extra);
    }

    public void handleGroupInfo(StatusBean<GroupInfoBean> response, Object extra) {
        // The result is dropped when the fragment is detached or when the response or its data is
        // null; otherwise groupNumber is stored and then shown, or hidden if empty or "0".
        if (!fragment.isDetached() && response != null && response.getData() != null) {
            fragment.groupNumber = response.getData().getNumber();
            fragment.updateOnlineCount(fragment.groupNumber);
        }
    }
}
