package com.prisarex.player.core;

/**
 * What a presenter hears from the video it drives, and two values the play managers' progress
 * ticks read from it. The local VideoView reports through view.PlaybackListener, which turns its
 * state changes into the onVideo* calls; DevicePresenter (a TV box) implements them itself.
 */
public interface VideoStateCallback {

	void onVideoPrepared();

	void onVideoStarted();

	void onVideoPaused();

	void onVideoCompleted();

	void onVideoStopped();

	/** The video let go of its player (VideoView.releaseAll). */
	void onVideoReleased();

	/**
	 * Another presenter was attached to the video in this one's place: this one should stop
	 * driving it (PlayerController marks itself released; DevicePresenter disconnects from the box and stops
	 * listening).
	 */
	void onVideoAttached();

	/**
	 * The length of what plays, in ms; the progress ticks pass it on as the duration (0 when not
	 * known).
	 */
	int getDuration();

	/**
	 * The last playback state reported (VideoView.STATE_*: 3 playing, 4 paused, ...); the progress
	 * ticks compare it with 3.
	 */
	int getPlayState();
}
