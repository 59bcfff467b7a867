/*
 * Handles the reply to a circle detail request. A 200 reply with data is stored on
 * CircleDetailActivity, drawn, and then leads to the group request.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import org.common.android.util.ToastHelper;

/** The circle's detail: shown in the header, then its chat group's counts are asked for. */
class CircleDetailCallback extends ResponseCallback<StatusBean<CircleBean>> {
	final CircleDetailActivity activity;

	CircleDetailCallback(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(StatusBean<CircleBean> result, Object tag) {
		if (result != null && result.is200() && result.data != null) {
			// Stored before showCircle and loadGroup are called.
			activity.circle = result.data;
			activity.showCircle();
			activity.loadGroup();
		} else if (result != null) {
			ToastHelper.show(result.getError_msg());
		}
	}

	@Override
	public void onFailure(NetworkException error) {
		ToastHelper.show(error.getErrorMessage());
	}
}
