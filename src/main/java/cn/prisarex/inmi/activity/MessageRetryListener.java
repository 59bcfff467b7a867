package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.widget.MessageView;

/** Retry on the empty or failed recommended circles loads them again from the first page. */
class MessageRetryListener implements MessageView.OnRetryListener {
	final CircleSubscribeActivity activity;

	MessageRetryListener(CircleSubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.onPullDownToRefresh(activity.gridRefreshView);
	}
}
