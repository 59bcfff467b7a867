/*
 * Forwards a click on a chat message's avatar to the adapter's avatarClickListener with the row
 * position fixed at construction, and does nothing if no listener is set.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	private final int position;
	AvatarClickListener(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (adapter.avatarClickListener != null) {
			adapter.avatarClickListener.onAvatarClick(position);
		}
	}
}
