/*
 * Handles the reply to deleting watched videos from history, with a loading dialog shown for the
 * request. On success, extra holds the deleted videos: each is removed from the adapter, the
 * selection count and delete button reset, and the user's history counter drops by the number
 * removed. A non-200 status or network failure shows the error through the activity.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class HistoryDeleteCallback extends ResponseCallback
{
	final UserHistoryActivity activity;

	HistoryDeleteCallback(UserHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, Object extra)
	{
		handleDeleteResult((StatusBean)data, extra);
	}

	@Override
	public void onStart()
	{
		UiHelpers.LoadingDialogHelper.showLoading(activity, "\u52AA\u529B\u5220\u9664\u4E2D...");
	}

	@Override
	public void onFinish()
	{
		UiHelpers.LoadingDialogHelper.dismissLoading();
	}

	public void handleDeleteResult(StatusBean responseBean, Object extra)
	{
		if(responseBean.is200())
		{
			LogUtils.show("\u5220\u9664\u6210\u529F");
			// With no list in extra, only the success message appears and the list is left as is.
			if(extra != null)
			{
				List<VideoBean> videoBeans = (List)extra;
				for(Iterator iterator = videoBeans.iterator(); iterator.hasNext();)
				{
					VideoBean videoBean = (VideoBean)iterator.next();
					activity.historyAdapter.removeItem(videoBean);
				}

				// Once the list is empty, the empty-history message is shown and edit mode ends.
				if(activity.historyAdapter.getCount() == 0)
				{
					activity.messageView.setMessage("\u6682\u65E0\u5386\u53F2\u8BB0\u5F55");
					activity.setEditMode(false);
				}
				activity.historyAdapter.notifyDataSetChanged();
				activity.selectedCount = 0;
				activity.updateDeleteButton(activity.selectedCount);
				AccountSession.getInstance().getUserCounter().addHistoryCount(-videoBeans.size());
			}
		} else
		{
			activity.showError(responseBean.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error)
	{
		activity.showError(error.getMessage());
	}
}
