/*
 * Forwards every click on its view to the MidanCreaterView's photoClickListener, and does nothing
 * while that listener is null.
 */
package cn.prisarex.inmi.view;

import android.view.View;

class CreaterClickListener implements View.OnClickListener {
	final MidanCreaterView createrView;

	CreaterClickListener(MidanCreaterView sHandler) {
		this.createrView = sHandler;
	}

	@Override
	public void onClick(View view) {
		if (createrView.photoClickListener != null) {
			createrView.photoClickListener.onPhotoClick();
		}
	}
}
