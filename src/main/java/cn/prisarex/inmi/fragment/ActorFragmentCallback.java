/*
 * Handles the reply to an actor list request for ActorCooperationFragment. On start it shows
 * loading with retry off. On success it builds the grid adapter on first use and then replaces,
 * extends or clears its items, or shows the server's error text. A non-null ext marks a load-more
 * reply and is read as an integer count; a null ext marks a first load that replaces the items.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.adapter.ActorAdapter;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import java.util.List;

import org.common.android.util.DebugConfig;

class ActorFragmentCallback extends ResponseCallback<StatusBean<PageModel<ActorBean>>> {
	final ActorCooperationFragment owner;
	ActorFragmentCallback(ActorCooperationFragment frag){
		owner = frag;
	}
	
	@Override
	public void onStart() {
		owner.emptyView.showLoading();
		owner.emptyView.setRetryEnable(false);
	}

	@Override
	public void onFinish() {
		owner.loadMoreView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(StatusBean<PageModel<ActorBean>> data, Object ext) {
		owner.emptyView.hideLoading();
		if (data.is200()) {
			List<ActorBean> datas = data.getData().getList();
			int total = data.getData().total;
			if (datas != null && !datas.isEmpty()) {
				if (owner.adapter == null) {
					owner.adapter = new ActorAdapter(owner.getActivity(), data.getData().getList());
					owner.adapter.setOnLoadMoreListener(owner.adapterListener);
					owner.gridView.setAdapter(owner.adapter);
					owner.gridView.setOnScrollListener(owner);
				}
				if (ext != null) {
					// ext may be any object whose text is an integer; other text throws
					// NumberFormatException.
					int requestedCount = Integer.parseInt(String.valueOf(ext));
					if (requestedCount < total) {
						// 还有数据可以加载，向adapter追加数据
						owner.adapter.appendItems(datas);
					}
					// Example: total 45, ext 20, 20 items returned: they are appended, and
					// 20+20=40 is below 45, so load-more stays on. With ext 40 and 5 items, 45>=45
					// turns load-more off.
					if ((requestedCount + datas.size()) >= total) {
						// 已经加载完全部数据
						owner.loadMoreEnabled = false;
						PageUtils.onAllLoaded();
					}
				} else {
					owner.adapter.setItems(datas);
					if (datas.size() < total) {
						owner.emptyView.setRetryEnable(true);
					} else {
						// The first page already holds the whole total, so there is nothing more
						// to load.
						owner.loadMoreEnabled = false;
					}
				}
			} else {
				// An empty page also clears any rows shown before, so stale items do not remain
				// under the empty message.
				owner.emptyView.setMessage("暂无数据");
				if (owner.adapter != null && owner.adapter.getItems() != null) {
					owner.adapter.clearItems();
				}
			}
		} else {
			owner.showError(data.getError_msg());
			DebugConfig.log(data.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException exception) {
		owner.emptyView.showFailed();
		owner.showError(exception.getErrorMessage());
	}

	
}
