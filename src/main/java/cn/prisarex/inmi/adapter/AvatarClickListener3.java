/*
 * Passes a tap on a message avatar to the owning MessageAdapter's listener, together with the row
 * position captured at bind time.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class AvatarClickListener3 implements View.OnClickListener {
	private final int position;

	AvatarClickListener3(MessageAdapter messageAdapter, int position) {
		super();
		owner = messageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so setListener must have been called before any
		// avatar is tapped.
		owner.listener.onAvatarClick(position);
	}
	
	final MessageAdapter owner;
}
