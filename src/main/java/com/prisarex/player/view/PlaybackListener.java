package com.prisarex.player.view;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.prisarex.player.core.VideoStateCallback;

/**
 * Listener of a VideoView: the media player's callbacks, the surface's, and the view's state
 * changes. onStateChanged records the state and turns it into the VideoStateCallback calls
 * (prepared, started, paused, completed, stopped); the other callbacks do nothing here.
 */
public abstract class PlaybackListener implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnSeekCompleteListener, VideoStateCallback {

	private int state = VideoView.STATE_IDLE;

	/** Called by the VideoView on each change of its state (VideoView.STATE_*). */
	public void onStateChanged(int newState) {
		state = newState;
		switch (newState) {
		case VideoView.STATE_PREPARED:
			onVideoPrepared();
			break;
		case VideoView.STATE_PLAYING:
			onVideoStarted();
			break;
		case VideoView.STATE_PAUSED:
			onVideoPaused();
			break;
		case VideoView.STATE_PLAYBACK_COMPLETED:
			onVideoCompleted();
			break;
		case VideoView.STATE_IDLE:
			onVideoStopped();
			break;
		default:
			break;
		}
	}

	@Override
	public int getPlayState() {
		return state;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	/** The media player is created and its data source set; preparing follows. */
	public void onPlayerReady(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	public void onSurfaceCreated(SurfaceHolder holder) {
	}

	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void onSurfaceDestroyed(SurfaceHolder holder) {
	}
}
