/*
 * Adapts a VideoView to the VideoPlayer interface and passes nearly every call straight to it. The
 * view is created in the constructor, so every method can use it at once. setUrls opens one URL
 * from an array with an optional start offset, and attachTo moves the view's surface into a given
 * layout.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.prisarex.player.controller.PlayerCallback;
import com.prisarex.player.controller.PlayerEvent;
import com.prisarex.player.controller.VideoPlayer;
import com.prisarex.player.view.PlaybackListener;
import com.prisarex.player.view.PlayerControl;
import com.prisarex.player.view.VideoView;

public class VideoViewController extends ContextWrapper implements
        PlayerCallback, VideoPlayer {

    private Context context;

    PlayerControl videoView;

    SurfaceView surfaceView;

    PlayerEvent stateListener;

    public VideoViewController(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    private void initVideoView() {
        videoView = new VideoView(context);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public PlayerControl getControls() {
        return videoView;
    }

    @Override
    public void onEvent(PlayerEvent listener) {
        this.stateListener = listener;
    }

    /**
     * Starts the view (once prepared, if it is not yet).
     */
    @Override
    public void start() {
        videoView.start();
    }

    /**
     * Makes the video surface visible.
     */
    @Override
    public void show() {
        videoView.getSurfaceView().setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    /**
     * Seeks only for a positive progress; 0 or less leaves the view at its default start.
     */
    public void openVideo(String path, int progress) {
        videoView.setVideoPath(path);
        if (progress > 0) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void play() {
        videoView.start();
    }

    @Override
    public void setUrls(String[] urls, int index, int progress) {
        // Opens urls[index] when it exists: with length 3, index 3 fails 3 > 3 and nothing opens.
        // A negative index passes these checks and throws, and that exception, like any thrown by
        // openVideo, is printed and swallowed.
        try {
            if (urls != null && urls.length > 0 && urls.length > index) {
                openVideo(urls[index], progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SurfaceView getSurfaceView() {
        return videoView.getSurfaceView();
    }

    @Override
    public void setVideoSurface(PlaybackListener playbackListener) {
        videoView.setListener(playbackListener);
    }

    @Override
    public void stopPlayback() {
        videoView.stop();
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void volumeDown() {
        videoView.volumeDown();
    }

    @Override
    public void volumeUp() {
        videoView.volumeUp();
    }

    @Override
    public void setSize(int scaleType, int volume) {
        videoView.setSize(scaleType, volume);
    }

    @Override
    public int getPosition() {
        // Any exception from the view is printed, and the position is reported as 0.
        try {
            return this.videoView.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return videoView.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    @Override
    public void setVolume(float val) {
        // The float volume is truncated to an int, so 0.9 becomes 0.
        videoView.setVolume((int) val);
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public int getCurrentVolume() {
        return videoView.getCurrentVolume();
    }

    @Override
    public int getMaxVolume() {
        return videoView.getMaxVolume();
    }

    @Override
    public void releaseAll() {
        videoView.releaseAll();
    }

    @Override
    public int getState() {
        // Always reports 1 whatever the view is doing; getPlayerState returns the view's own
        // state.
        return 1;
    }

    /**
     * Removes the previously attached surface from this layout before adding the current one, and
     * a failed removal is only printed. ViewGroup.addView throws when the child still has a
     * parent, so the surface must not remain inside a different layout.
     */
    @Override
    public void attachTo(RelativeLayout layout) {
        if (surfaceView != null) {
            try {
                layout.removeView(surfaceView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surfaceView = videoView.getSurfaceView();
        layout.addView(surfaceView);
    }

    @Override
    public int getPlayerState() {
        return videoView.getPlayerState();
    }

}
