package com.prisarex.player.base;

/**
 * The lifecycle hooks a play manager or control view may override. BaseController gives each an
 * empty body and calls them from its public drivers (prepare, pause, stop, resume, ...); the hook
 * a driver calls is chosen by what the managers' overrides do, not by the hook's name (see
 * BaseController).
 */
public interface PlayerLifecycle {

	void onCreate();

	void onStart();

	void onStop();

	void onResume();

	void onPause();

	void onRestart();

	void onHide();

	void onShow();

	void onForeground();

	void onResumed();

	/**
	 * Registers the broadcast receivers (network, remote devices); the managers also clear their
	 * released flag here.
	 */
	void registerNetworkReceiver();

	void release();
}
