/*
 * Handles taps on the action list of OthersInformationActivity. With exactly five entries, the tap
 * goes to submitAction by position. Otherwise, position 0 toggles following and position 1 opens
 * the sheet of report reasons.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.test.api.RelationTypes;
import cn.prisarex.inmi.test.api.UserApi;

class OthersInformationItemClickListener implements AdapterView.OnItemClickListener {
	final OthersInformationActivity activity;

	OthersInformationItemClickListener(OthersInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.actionAdapter.getCount() == 5) {
			activity.submitAction(position);
		} else {
			switch (position) {
			case 0: // 添加好友
			{
				String action = null;
				// No relation, or a follow relation, sends focus; any other state sends cancel.
				// relationCallback then updates the stored relationship.
				if (activity.relationship.isNone()
						|| activity.relationship.isFollow()) {
					action = RelationTypes.focus;
				} else {
					action = RelationTypes.cancel;
				}

				UserApi.getInstance().follow(activity.user.uid, action,
						activity.relationCallback);

				break;
			}
			case 1: // 举报
				activity.showActionSheet("选择举报类型", activity.reportReasons);
				break;
			}
		}
	}

}
