/*
 * Click handler for the Back and Next views of MidanTagActivity: Back closes the activity, and
 * Next closes it through finishWithTag; clicks on other ids are ignored.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;

class MidanTagBackNextListener implements View.OnClickListener {
	final MidanTagActivity activity;

	MidanTagBackNextListener(MidanTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			activity.finish();
			break;
		case R.id.Next:
			activity.finishWithTag();
			break;
		}
	}

}
