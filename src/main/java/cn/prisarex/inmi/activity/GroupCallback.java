package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.GroupInfoBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;

/** The circle's chat group: its member count goes on the bottom bar that opens the chat. */
class GroupCallback extends ResponseCallback<StatusBean<GroupInfoBean>> {
	final CircleDetailActivity activity;

	GroupCallback(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StatusBean<GroupInfoBean> result, Object tag) {
		if (result != null && result.is200() && result.data != null) {
			activity.countView.setText(result.data.membercount + "人在聊");
		}
	}
}
