/*
 * Sends a retry tap for a fixed row position to the adapter's listener. It reads the listener when
 * the tap happens and ignores the tap while none is set.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	private final int position;
	final ChatMessageAdapter2 owner;

	RetryClickListener(ChatMessageAdapter2 ownerArg, int position) {
		this.owner = ownerArg;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.listener != null) {
			this.owner.listener.onRetryClick(position);
		}
	}
}
