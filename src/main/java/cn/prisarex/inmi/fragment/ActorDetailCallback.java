/*
 * Handles the actor-detail response for an ActorDetailFragment and writes straight into that
 * fragment's list and message views. onStart shows loading with retry turned off. A 200 result
 * either fills the list from the first actor or shows a no-data message, and any other status goes
 * to showError. A network failure marks the message view failed before reporting the error.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.ActorDetailAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.List;

class ActorDetailCallback extends ResponseCallback {
	final ActorDetailFragment fragment;
	
	ActorDetailCallback(ActorDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object json, Object param) {
		showActor((StatusBean) json, param);
	}
	
	@Override
	public void onStart() {
		fragment.messageView.showLoading();
		fragment.messageView.setRetryEnable(false);
	}

	public void showActor(StatusBean<List<ActorBean>> result, Object param) {
		fragment.messageView.hideLoading();
		if (result.is200()) {
			List<ActorBean> data = result.getData();
			if (data != null && !data.isEmpty()) {
				// Only the first actor in the result is used; any further entries are ignored.
				List items = fragment.buildInfoItems(data.get(0));
				ActorDetailAdapter adapter = new ActorDetailAdapter(
						fragment.getActivity(), items);
				fragment.listView.setAdapter(adapter);
				// The fragment becomes the scroll listener only once rows exist, so header-padding
				// tracking starts together with the adapter.
				fragment.listView.setOnScrollListener(fragment);
			} else {
				fragment.messageView.setMessage("暂无数据");
			}
		} else {
			fragment.showError(result.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		fragment.messageView.showFailed();
		fragment.showError(error.getErrorMessage());
	}
}
