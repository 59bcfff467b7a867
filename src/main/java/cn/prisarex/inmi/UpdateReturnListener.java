/*
 * Receives the result of the Umeng update check; only for status 0 does it show the update dialog
 * on the checker's activity with the returned response.
 */
package cn.prisarex.inmi;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnListener implements UmengUpdateListener {

	final UpdateChecker owner;

	UpdateReturnListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateinfo) {
		switch (updateStatus) {
		case 0:
			UmengUpdateAgent.showUpdateDialog(owner.activity, updateinfo);
		}

	}
}
