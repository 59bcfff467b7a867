package cn.prisarex.inmi.activity;

import github.chenupt.dragtoplayout.DragTopLayout;

/** The circle header slid away fades the action bar in; slid back, out again. */
class DragPanelListener implements DragTopLayout.PanelListener {
	final CircleDetailActivity activity;

	DragPanelListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
	}

	@Override
	public void onSliding(float ratio) {
		activity.setActionBarAlpha(1 - ratio);
	}
}
