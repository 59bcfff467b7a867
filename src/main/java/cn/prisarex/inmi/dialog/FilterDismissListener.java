/*
 * Closes the filter dialog when its outside area is tapped, and only acts while it is showing.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class FilterDismissListener implements View.OnClickListener {

	FilterDismissListener(FilterDialog dialog) {
		this.dialog = dialog;
	}

	final FilterDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
