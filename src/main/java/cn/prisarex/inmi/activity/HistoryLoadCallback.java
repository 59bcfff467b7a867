/*
 * Handles one page of the viewing history: it clears the loading state, builds or fills the
 * adapter, and sets the pull-to-refresh mode so that more can be pulled only while items remain.
 * Results at an offset are appended, and a fresh load replaces the list. The server's total
 * decides when every item is loaded, and a null response or missing data shows an error.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.adapter.HistoryAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class HistoryLoadCallback extends ResponseCallback
{
	final UserHistoryActivity activity;

	HistoryLoadCallback(UserHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, Object extra)
	{
		handleHistoryResult((StatusBean<PageModel<VideoBean>>)data, extra);
	}

	@Override
	public void onStart()
	{
		activity.messageView.showLoading();
		activity.messageView.setRetryEnable(false);
	}

	public void handleHistoryResult(StatusBean<PageModel<VideoBean>> responseBean, Object extra)
	{
		activity.messageView.hideLoading();
		activity.historyList.onRefreshComplete();
		if(responseBean != null && responseBean.is200() && responseBean.getData() != null && responseBean.getData().getList() != null)
		{
			List<VideoBean> videoBeans = responseBean.getData().getList();
			int total = responseBean.getData().total;
			// An empty page ends paging, even when it is a later page.
			if(videoBeans.isEmpty())
			{
				activity.messageView.setMessage("\u6682\u65E0\u6570\u636E");
				activity.historyList.setMode(PullToRefreshBase.Mode.DISABLED);
				if(activity.historyAdapter != null && activity.historyAdapter.getItems() != null)
					activity.historyAdapter.clearItems();
			} else
			{
				// The adapter is created from the first non-empty page and bound to the list view
				// here.
				if(activity.historyAdapter == null)
				{
					activity.historyAdapter = new HistoryAdapter(activity, videoBeans);
					activity.historyListView.setAdapter(activity.historyAdapter);
				}
				// extra carries the offset of the loaded page; null means a fresh first page
				if(extra != null)
				{
					int offset = Integer.parseInt(String.valueOf(extra));
					// For offset 20 and total 45 with 20 items, they are appended and pulling
					// stays on because 40 is below 45. A final page of 5 reaches 45 and turns
					// pulling off.
					if(offset < total)
						activity.historyAdapter.appendItems(videoBeans);
					if(videoBeans.size() + offset >= total)
					{
						PageUtils.notifyAllLoaded();
						activity.historyList.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else
				{
					activity.historyAdapter.replaceItems(videoBeans);
					if(videoBeans.size() < total)
						activity.historyList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					else
					{
						PageUtils.notifyAllLoaded();
						activity.historyList.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}
			}
		} else
		{
			activity.showError(responseBean != null ? responseBean.getError_msg() : null);
		}
	}

	@Override
	public void onFailure(NetworkException error)
	{
		activity.showError(error.getMessage());
	}
}
