/*
 * Click handler that cancels the remote control dialog, so any cancel listener runs before it
 * closes.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final RemoteControlDialog dialog;
	
	CloseClickListener(RemoteControlDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
