/*
 * Sends a tap on a chat avatar to the adapter's listener for a fixed row position, choosing
 * onAvatarLongClick or onAvatarClick by a flag set at construction; with no listener set the tap
 * is ignored.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class AvatarClickListener2 implements View.OnClickListener {
	private final boolean isLongPress;
	private final int position;
	final ChatMessageAdapter2 owner;

	AvatarClickListener2(ChatMessageAdapter2 ownerArg, boolean isLongPress,
			int position) {
		this.owner = ownerArg;
		this.isLongPress = isLongPress;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (isLongPress) {
			if (this.owner.listener != null) {
				this.owner.listener.onAvatarLongClick(position);
			}
		} else {
			if (this.owner.listener != null) {
				this.owner.listener.onAvatarClick(position);
			}
		}
	}
}
