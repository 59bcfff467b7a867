/*
 * Acts as a timeout for the shared loading dialog: when the countdown ends it dismisses
 * LoadingDialogHelper's dialog if it is still showing, and ticks are ignored.
 */
package cn.prisarex.inmi.activity;

import android.os.CountDownTimer;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;

class LoadingCountDownTimer extends CountDownTimer {
	LoadingCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (LoadingDialogHelper.loadingDialog != null && LoadingDialogHelper.loadingDialog.isShowing()) {
			LoadingDialogHelper.loadingDialog.dismiss();
		}
	}
}
