/*
 * Closes the browser screen on click: it hides the navigation bar, swaps the tab content container
 * for an empty Fragment, then finishes the activity.
 */
package cn.prisarex.inmi.activity;

import android.app.Fragment;
import android.view.View;

class CloseBrowserClickListener implements View.OnClickListener{
final CloseableBrowserActivity activity;

CloseBrowserClickListener(CloseableBrowserActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	activity.navBar.setVisibility(View.GONE);
	// commit() only schedules the transaction, so the swap is not executed before finish() is
	// called.
	activity.getFragmentManager().beginTransaction().replace(android.R.id.tabcontent, new Fragment()).commit();
	activity.finish();
}
}
