/*
 * A Runnable that MessageLoadListener posts to the UI thread to load MessageFragment's current
 * sessionTargets into its session adapter.
 */
package cn.prisarex.inmi.fragment;

class UiRefreshTask implements Runnable {
	final MessageLoadListener listener;
	UiRefreshTask(MessageLoadListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.owner.sessionAdapter.setItems(listener.owner.sessionTargets);
	}
}
