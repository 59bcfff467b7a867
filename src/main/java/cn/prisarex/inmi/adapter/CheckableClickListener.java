/*
 * Handles a tap on a row's relationship view: an unchecked user is reported to the adapter's item
 * listener, marked checked, and the tapped view's look updated.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.bean.User;

class CheckableClickListener implements View.OnClickListener {
	final CheckableAdapter adapter;
	private final User user;
	private final int position;

	CheckableClickListener(CheckableAdapter adapter, User user, int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A user already checked ignores any further taps.
		if (user.isChecked) {
			return;
		}

		if (adapter.listener != null) {
			adapter.listener.onItemClick(v, position);
		}
		user.isChecked = true;
		adapter.updateRelationship(user.isChecked, (TextView) v);
	}

}
