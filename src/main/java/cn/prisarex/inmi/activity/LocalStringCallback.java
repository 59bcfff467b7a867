/*
 * Response callback for a string-valued request of BaseLocalPlayerActivity; onSuccess casts the
 * result to StatusBean<String> and passes it to handleResult, which, like onFailure, takes no
 * action.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class LocalStringCallback extends ResponseCallback {

	final BaseLocalPlayerActivity activity;

	LocalStringCallback(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, Object extra) {
		handleResult((StatusBean<String>) result, extra);
	}

	public void handleResult(StatusBean<String> status, Object extra) {

	}

	@Override
	public void onFailure(NetworkException e) {

	}
}
