/*
 * Passes a tap on a message row to onItemClick on the MessageAdapter's listener, with the position
 * captured when this object was created.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
	private final int position;

	ItemClickListener2(MessageAdapter messageAdapter, int position) {
		super();
		owner = messageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so setListener has to be called first.
		owner.listener.onItemClick(position);
	}
	
	final MessageAdapter owner;
}
