/*
 * Fetches the detail record for MidanDetailFragment. It shows loading on start. On success it
 * hides the message view and, if the fragment is still attached and the list is non-empty, stores
 * the first entry as the fragment's detail and shows its description and creator. A failure shows
 * the failed state with a no-data message.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoDetailBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class MidanDetailCallback extends ResponseCallback<StatusBean<List<VideoDetailBean>>> {
	final MidanDetailFragment owner;
	MidanDetailCallback(MidanDetailFragment owner){
		this.owner = owner;
	}
	@Override
	public void onStart() {
		owner.messageView.showLoading();
	}
	
	@Override
	public void onSuccess(StatusBean<List<VideoDetailBean>> bean,
			Object extra) {
		owner.messageView.hideLoading();
		owner.messageView.setVisibility(View.GONE);
		// Runs after the message view is hidden, so a detached or empty reply leaves the panels
		// shown before in place.
		if (owner.isDetached())
			return;
		if (bean == null || bean.getData() == null || bean.getData().size() <= 0)
			return;
		// showDesc and showCreater take a VideoBean, so the detail entry is used through that
		// type.
		owner.detail = bean.getData().get(0);
		owner.showDesc(owner.detail);
		owner.showCreater(owner.detail);
	}
	
	@Override
	public void onFailure(NetworkException exception) {
		owner.messageView.showFailed();
		owner.messageView.setMessage("未获取到数据");
	}
	
}
