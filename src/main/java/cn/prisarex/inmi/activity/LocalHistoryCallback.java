/*
 * Handles the reply to an add-to-history request for the local player. Any parsed reply is logged
 * and raises the signed-in user's history count by one, whatever its status code; a network
 * failure is only logged.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import com.prisarex.player.toast.PlayLog;

class LocalHistoryCallback extends ResponseCallback {

	final BaseLocalPlayerActivity activity;

	LocalHistoryCallback(BaseLocalPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, Object extra) {
		handleHistoryResult((StatusBean) result, extra);
	}

	public void handleHistoryResult(StatusBean status, Object extra) {
		PlayLog.error("添加历史成功！：" + status);
		AccountSession.getInstance().getUserCounter().addHistoryCount(1);
	}

	@Override
	public void onFailure(NetworkException e) {
		PlayLog.error("添加历史失败！：");
	}
}
