/*
 * Forwards a tap on a ListMenuDialog row to an optional item listener, together with the dialog
 * and the tapped view, then closes the dialog.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.widget.ListMenuDialog;
import cn.prisarex.inmi.widget.ListMenuDialog.ListMenuItemListener;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final ListMenuDialog dialog;
	private final ListMenuItemListener callback;

	ListItemClickListener(ListMenuItemListener callback, ListMenuDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (callback != null) {
			callback.onItemSelected(dialog, view, position);
		}
		// Dismissal comes after the callback, so the callback can still use the dialog, and it
		// happens even when no callback was given.
		dialog.dismiss();
	}
}
