package cn.prisarex.inmi.dialog;

import android.os.CountDownTimer;

/**
 * Drives the "scanning" state of DlnaDevicesDialog: the title cycles through one to three dots
 * on each tick, and when time is up the title and the empty-list text say the scan is over.
 */
class ScanCountDownTimer extends CountDownTimer {

	final DlnaDevicesDialog dialog;

	ScanCountDownTimer(DlnaDevicesDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		dialog.scanState = (dialog.scanState + 1) % 3;
		StringBuilder title = new StringBuilder("扫描中");
		for (int i = 0; i <= dialog.scanState; i++) {
			title.append('.');
		}
		dialog.titleView.setText(title);
	}

	@Override
	public void onFinish() {
		dialog.scanState = 0;
		dialog.titleView.setText("选择设备");
		dialog.messageView.setText("没有发现设备");
	}
}
