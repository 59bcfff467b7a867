package com.prisarex.player.core;

/**
 * Playback events a control view can be told about (PlayerControlContract extends this;
 * BaseControlView gives each an empty body).
 */
public interface PlayerCallback {

	void onPrepare();

	void onPlayStarted();

	void onPlayPaused();

	void onBuffering();

	void onComplete();

	void onError();
}
