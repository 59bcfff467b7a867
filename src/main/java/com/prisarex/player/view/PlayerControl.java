package com.prisarex.player.view;

import android.view.SurfaceView;

/**
 * The local video surface with its media player, as VideoViewController drives it.
 */
public interface PlayerControl {

	void setVideoPath(String path);

	void start();

	void pause();

	/** Stops playback and releases the media player; the surface stays. */
	void stop();

	void seekTo(int msec);

	boolean isPlaying();

	int getCurrentPosition();

	int getDuration();

	int getVideoWidth();

	int getVideoHeight();

	/** One of VideoView.STATE_*. */
	int getPlayerState();

	void setListener(PlaybackListener listener);

	SurfaceView getSurfaceView();

	/** Sets the surface's fixed size in pixels; 0 or less for either lets the layout decide. */
	void setSize(int width, int height);

	/** Music-stream volume, in the device's steps (0..getMaxVolume()). */
	int getCurrentVolume();

	int getMaxVolume();

	void setVolume(int volume);

	void volumeUp();

	void volumeDown();

	/** Releases the media player and drops the listener (it hears onVideoReleased first). */
	void releaseAll();
}
