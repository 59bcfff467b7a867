/*
 * On click, asks the history activity to load page 1 again with no offset, starting the list
 * afresh.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener
{
	final UserHistoryActivity activity;
	
	HistoryClearClickListener(UserHistoryActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.loadHistoryPage(1, null);
	}
}
