/*
 * Sends a tap on a whole chat row to the adapter's listener as onItemClick, with the row position
 * fixed when the listener is created.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final int position;
	final ChatMessageAdapter2 owner;

	ItemClickListener(ChatMessageAdapter2 ownerArg, int position) {
		this.owner = ownerArg;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.owner.listener.onItemClick(position);
	}

}
