/*
 * Handles the follow-list reply for FocusFansFragment2. On start it shows loading with retry off,
 * and on both success and failure it ends the pull-to-refresh spinner. Pages are appended to the
 * fragment's adapter, and pulling is disabled once the adapter holds the server's total; an empty
 * or non-200 reply clears the list and shows a no-follows message.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.apache.http.Header;
import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

class FocusFansCallback2 extends JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> {
	final FocusFansFragment2 owner;

	FocusFansCallback2(FocusFansFragment2 owner){
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		owner.messageView.showLoading();
		owner.messageView.setRetryEnable(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			StatusBean<PageModel<UserAdapter.Temp>> data) {
		owner.messageView.hideLoading();
		owner.refreshList.onRefreshComplete();
		// Needs a 200 status, non-null data and a positive total. A total of 0 falls to the else
		// branch, which logs the error text and shows the empty message.
		if (data.is200() && data.getData() != null
				&& data.getData().total > 0) {
			List<UserAdapter.Temp> list = data.getData().getList();
			int total = data.getData().getTotal();
			if (list != null && list.size() > 0) {
				DebugConfig.debug("返回数据：" + list);
				owner.adapter.appendItems(list);
				// Example: total 120 with pages of 50 reaches 50, then 100, then 120 after the
				// third page, which disables further pulling.
				if (owner.adapter.getCount() >= total) {
					LogUtils.print("已加载全部关注");
					owner.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			} else {
				owner.adapter.clearItems();
				owner.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		} else {
			DebugConfig.log(data.getError_msg());
			owner.messageView.setRetryEnable(false);
			owner.messageView.setMessage("暂无关注其他人");
			owner.adapter.clearItems();
		}
	}

	@Override
	public void onFailure(int statusCode, String responseBody) {
		owner.messageView.showFailed();
		owner.refreshList.onRefreshComplete();
		owner.showError(responseBody);
	}
	
}
