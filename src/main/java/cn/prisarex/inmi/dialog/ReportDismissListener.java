/*
 * Dismisses the report dialog when its root view is tapped, without going through cancel.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class ReportDismissListener implements View.OnClickListener{
	final ReportDialog dialog;
	
	ReportDismissListener(ReportDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
