package cn.prisarex.inmi.fragment;

class UiRefreshTask implements Runnable {
	final MessageLoadListener listener;
	UiRefreshTask(MessageLoadListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Appends rather than replaces, so each run adds sessionTargets again.
		listener.owner.sessionAdapter.appendItems(listener.owner.sessionTargets);
	}
}
