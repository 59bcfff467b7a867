package com.prisarex.player.base;

import android.content.Context;

import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.realurl.api.RealUrlService;

/**
 * Base of the play managers, control views, the view layout and the resolvers: holds the
 * PlayerHost and gives the lifecycle hooks empty bodies.
 * <p>
 * Binding a host: the code calls one operation under several names. They all end in
 * {@link #bindHost}: setHost / setPlayerHost -> setPlayerView -> attach -> bindHost, so a subclass
 * overriding any one of them (SingleVideoBasePlayManager setPlayerView, HtmlBasePlayManager attach,
 * RemoteControlBasePlayManager bindHost, ...) runs whichever name the caller used.
 * <p>
 * Lifecycle: the screens call the drivers below; each runs the hook whose body in the managers
 * does that job (the hooks' names do not say it): pause / onPlayerReset run onResume (cancel the
 * progress ticks and pause the engine), stop / onBackground run onRestart (pause, cancel ticks),
 * resume / restart run onShow (clear the released flag, play), prepare runs
 * registerNetworkReceiver.
 */
public class BaseController implements PlayerLifecycle {

	protected PlayerHost host;

	// ---------------------------------------------------------------- host

	public synchronized void bindHost(PlayerHost host) {
		this.host = host;
	}

	public synchronized void attach(PlayerHost host) {
		bindHost(host);
	}

	public synchronized void setPlayerView(PlayerHost host) {
		attach(host);
	}

	public void setHost(PlayerHost host) {
		setPlayerView(host);
	}

	public void setPlayerHost(PlayerHost host) {
		setPlayerView(host);
	}

	/** The resolvers get their host under this name (UrlResolver.setListener). */
	public void setListener(PlayerHost host) {
		bindHost(host);
	}

	public PlayerHost getPlayerHost() {
		return host;
	}

	/** The host's context; null before a host is bound. */
	public Context getContext() {
		return host != null ? host.context : null;
	}

	public Context getHostContext() {
		return getContext();
	}

	/** The host's local video player. */
	public VideoPlayer getPlayerView() {
		return host != null ? host.controller : null;
	}

	/** The host's real-URL service. */
	public RealUrlService getRealUrlService() {
		return host != null ? host.realUrlService : null;
	}

	/** The real-URL service the resolvers ask for playable addresses. */
	public RealUrlService getPlayUrlApi() {
		return getRealUrlService();
	}

	// ---------------------------------------------------------------- drivers

	public void prepare() {
		registerNetworkReceiver();
	}

	public void pause() {
		onResume();
	}

	public void stop() {
		onRestart();
	}

	public void resume() {
		onShow();
	}

	public void restart() {
		onShow();
	}

	public void onPlayerReset() {
		onResume();
	}

	public void onBackground() {
		onRestart();
	}

	// ---------------------------------------------------------------- hooks

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void registerNetworkReceiver() {
	}

	@Override
	public void release() {
	}
}
