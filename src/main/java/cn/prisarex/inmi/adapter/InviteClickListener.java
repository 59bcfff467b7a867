/*
 * Reports a tap on a contact's invite button to the ContactAdapter's OnInviteListener, passing the
 * row position captured at bind time.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class InviteClickListener implements View.OnClickListener {

	private final int position;

	InviteClickListener(ContactAdapter contactAdapter, int position) {
		super();
		owner = contactAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When no listener is set, the tap is ignored.
		if (owner.listener != null) {
			owner.listener.onInvite(position);
		}
	}
	
	final ContactAdapter owner;

}
