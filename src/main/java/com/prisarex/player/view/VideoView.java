/*
 * Keeps two states: currentState is what the media player is in and what the listener hears, and
 * targetState is what callers last asked for. Playing needs both a uri from setVideoPath and a
 * surface from surfaceCreated, and whichever of the two arrives last opens the player. onPrepared
 * then brings the player to the target by applying a pending seek and starting it if play was
 * asked for. surfaceDestroyed releases the player but keeps the target and position, so the next
 * surfaceCreated reopens and resumes. Calls that touch the media player first check
 * isInPlaybackState, so they do nothing while it is idle, preparing or in error.
 */
package com.prisarex.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayDeque;

import com.prisarex.player.toast.PlayLog;

/**
 * The local player: a SurfaceView with a MediaPlayer, in the manner of android.widget.VideoView.
 * A path is opened once the surface exists; start() and seekTo() given before the player is
 * prepared are carried out when it is. Every change of state goes to the listener's
 * onStateChanged (only real changes), then the media player's own callback is passed on.
 */
public class VideoView extends SurfaceView implements PlayerControl, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

	/**
	 * These are the values given to PlaybackListener.onStateChanged and returned by
	 * getPlayerState.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PLAYBACK_COMPLETED = 5;

	private final AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private PlaybackListener listener;
	private Uri uri;
	private int currentState = STATE_IDLE;
	/**
	 * Holds the state asked for even when the player cannot reach it yet, such as start() during
	 * STATE_PREPARING; onPrepared acts on it.
	 */
	private int targetState = STATE_IDLE;
	/**
	 * Position in ms to seek to once the player is prepared; 0 means no seek is pending.
	 */
	private int seekWhenPrepared;
	private int videoWidth;
	private int videoHeight;
	private int bufferPercent;
	/**
	 * Holds the states waiting to be told to the listener, with dispatching set while the loop in
	 * setState runs.
	 */
	private final ArrayDeque<Integer> pendingStates = new ArrayDeque<Integer>();
	private boolean dispatching;

	public VideoView(Context context) {
		super(context);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	// ---------------------------------------------------------------- state

	/**
	 * A change made while the listener is still hearing an earlier one (it starts playback on
	 * "prepared", say) is told after that one, so the listener hears the changes in order.
	 */
	private void setState(int state) {
		// A repeated state is not told again, so calling stop() twice makes only one
		// onVideoStopped.
		if (state == currentState) {
			return;
		}
		currentState = state;
		// For example, a listener that calls start() while hearing PREPARED makes this queue
		// PLAYING and return here; the running loop then delivers PLAYING after PREPARED has
		// finished.
		pendingStates.add(state);
		if (dispatching) {
			return;
		}
		dispatching = true;
		try {
			while (!pendingStates.isEmpty()) {
				int next = pendingStates.poll();
				if (listener != null) {
					listener.onStateChanged(next);
				}
			}
		} finally {
			// Reset in finally so an exception from the listener does not block all later
			// dispatch; states still queued go out with the next change.
			dispatching = false;
		}
	}

	/**
	 * True only in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED with a live player.
	 */
	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
				&& currentState != STATE_PREPARING;
	}

	@Override
	public int getPlayerState() {
		return currentState;
	}

	// ---------------------------------------------------------------- playback

	@Override
	public void setVideoPath(String path) {
		// A null path clears the uri, and openVideo then returns without touching the current
		// player.
		uri = path == null ? null : Uri.parse(path);
		// A new path drops any seek still pending for the old one.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		if (uri == null || surfaceHolder == null) {
			// opened in surfaceCreated
			return;
		}
		// Each open builds a fresh MediaPlayer and releases the old one first.
		releasePlayer();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			bufferPercent = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			if (listener != null) {
				// The listener gets the player before prepareAsync, while options can still be set
				// on it.
				listener.onPlayerReady(mediaPlayer);
			}
			mediaPlayer.prepareAsync();
			// PREPARING is set only once prepareAsync has returned; a throw before that moves the
			// state straight from its old value to ERROR.
			setState(STATE_PREPARING);
		} catch (Exception e) {
			PlayLog.error("无法打开视频：" + uri + " " + e);
			MediaPlayer failed = mediaPlayer;
			setState(STATE_ERROR);
			targetState = STATE_ERROR;
			if (listener != null) {
				listener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			setState(STATE_PLAYING);
		}
		// The target is recorded even when the player is not ready, so onPrepared starts playback
		// later.
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// A player that is not playing is left alone, but the target still becomes PAUSED, so a
		// pending onPrepared will not start it.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			setState(STATE_PAUSED);
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public void stop() {
		if (mediaPlayer != null) {
			try {
				// MediaPlayer.stop throws IllegalStateException in states where it is not allowed.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// not started
			}
		}
		releasePlayer();
		targetState = STATE_IDLE;
		setState(STATE_IDLE);
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	/** The length in ms, or 0 while not known. */
	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			int duration = mediaPlayer.getDuration();
			// MediaPlayer.getDuration gives -1 when no length is known, as for a live stream; this
			// clamps it to 0.
			return duration > 0 ? duration : 0;
		}
		return 0;
	}

	public int getBufferPercentage() {
		// bufferPercent is set back to 0 in openVideo, so a new video does not show the old one's
		// buffer.
		return mediaPlayer != null ? bufferPercent : 0;
	}

	@Override
	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public void setListener(PlaybackListener listener) {
		PlaybackListener old = this.listener;
		this.listener = listener;
		// Replacing the listener, or setting null, tells the old one onVideoAttached; setting the
		// same one again tells nothing.
		if (old != null && old != listener) {
			old.onVideoAttached();
		}
	}

	@Override
	public SurfaceView getSurfaceView() {
		return this;
	}

	@Override
	public void setSize(int width, int height) {
		// Both must be positive; for example setSize(1280, 0) falls back to the layout size.
		if (width > 0 && height > 0) {
			getHolder().setFixedSize(width, height);
		} else {
			getHolder().setSizeFromLayout();
		}
	}

	@Override
	public void releaseAll() {
		releasePlayer();
		targetState = STATE_IDLE;
		// The listener is still attached here, so it hears onVideoStopped (unless already idle)
		// and then onVideoReleased.
		setState(STATE_IDLE);
		// With the uri cleared, a later surfaceCreated has nothing to reopen.
		uri = null;
		PlaybackListener old = listener;
		listener = null;
		if (old != null) {
			old.onVideoReleased();
		}
	}

	// ---------------------------------------------------------------- volume

	@Override
	public int getCurrentVolume() {
		return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
	}

	@Override
	public int getMaxVolume() {
		return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
	}

	@Override
	public void setVolume(int volume) {
		if (audioManager == null) {
			return;
		}
		// For example, with a maximum of 15, setVolume(16) sets 15, and volumeDown at 0 asks for
		// -1 and sets 0.
		int max = getMaxVolume();
		if (volume > max) {
			volume = max;
		} else if (volume < 0) {
			volume = 0;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	@Override
	public void volumeUp() {
		setVolume(getCurrentVolume() + 1);
	}

	@Override
	public void volumeDown() {
		setVolume(getCurrentVolume() - 1);
	}

	// ---------------------------------------------------------------- media player callbacks

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The size is read before PREPARED is told, so a listener can read getVideoWidth and
		// getVideoHeight while handling it.
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		setState(STATE_PREPARED);
		if (listener != null) {
			listener.onPrepared(mp);
		}
		if (mediaPlayer != mp) {
			// the listener opened something else or stopped
			return;
		}
		// The player is now in a playback state, so seekTo seeks at once and clears the pending
		// value.
		if (seekWhenPrepared != 0) {
			seekTo(seekWhenPrepared);
		}
		if (targetState == STATE_PLAYING) {
			start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		targetState = STATE_PLAYBACK_COMPLETED;
		setState(STATE_PLAYBACK_COMPLETED);
		if (listener != null) {
			listener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		PlayLog.error("播放出错 what:" + what + " extra:" + extra);
		targetState = STATE_ERROR;
		setState(STATE_ERROR);
		if (listener != null) {
			listener.onError(mp, what, extra);
		}
		// handled: no onCompletion follows
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// The listener's answer is passed back to the media player; without a listener it is
		// false.
		return listener != null && listener.onInfo(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
		if (listener != null) {
			listener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoWidth = width;
		videoHeight = height;
		if (listener != null) {
			listener.onVideoSizeChanged(mp, width, height);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (listener != null) {
			listener.onSeekComplete(mp);
		}
	}

	// ---------------------------------------------------------------- surface

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (listener != null) {
			listener.onSurfaceCreated(holder);
		}
		if (mediaPlayer == null) {
			openVideo();
		} else {
			// The player outlived the old surface, so it is moved to the new one instead of being
			// reopened.
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (listener != null) {
			listener.onSurfaceChanged(holder, format, width, height);
		}
	}

	/** The player goes with the surface; the position is kept and sought again when it reopens. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (listener != null) {
			listener.onSurfaceDestroyed(holder);
		}
		if (mediaPlayer != null) {
			if (isInPlaybackState()) {
				// Outside a playback state the position is not known, and any seek already pending
				// is kept.
				seekWhenPrepared = mediaPlayer.getCurrentPosition();
			}
			int target = targetState;
			releasePlayer();
			setState(STATE_IDLE);
			// The target is put back after the listener has heard STATE_IDLE, because a stop() or
			// pause() it makes in reaction would otherwise decide whether playback resumes on the
			// next surface.
			targetState = target;
		}
	}
}
