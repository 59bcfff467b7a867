/*
 * Closes the favourites activity when the view it is attached to is clicked.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{

	final UserFavouriteActivity activity;

	FinishClickListener(UserFavouriteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
