/*
 * Builds the player's layered view tree and sizes its video layer. Binding a host inflates the
 * parent layout, finds a UI layer and a video layer, and fills the video layer with the host's
 * render view. setVideoSize and setScaleType then resize the video layer to fit the screen size
 * captured at bind time while keeping the video's aspect ratio, so bindHost must run before
 * either. The context must be an Activity, since it is cast to one to read the display size.
 */
package com.prisarex.player.controls;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.prisarex.inmi.R;
import com.prisarex.player.base.BaseController;
import com.prisarex.player.base.PlayerHost;

/**
 * 
 * 布局父容器
 *
 */
public class PlayerViewLayout extends BaseController {

	// view
	private ViewGroup rootView;
	private ViewGroup uiParentView, videoView;
	private Context context;

	// screen size
	private int screenWidth, screenHeight, videoWidth, videoHeight;

	/** 为 1 时按屏幕宽、高计算，否则宽高互换 */
	private int scaleType = 1;

	public PlayerViewLayout(Context context) {
		this.context = context;
	}

	@Override
	public synchronized void bindHost(PlayerHost playHost) {
		super.bindHost(playHost);
		// Runs after super.bindHost because initViews reads the render view through
		// getPlayerHost().
		initViews();
	}

	private void initViews() {

		// get screen size
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.player_parent_view, null);

		// UI层
		uiParentView = (ViewGroup) rootView
				.findViewById(R.id.player_ui_parent_view);
		// 画面层
		videoView = (ViewGroup) rootView.findViewById(R.id.player_video_view);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		videoView.addView(getPlayerHost().getRenderView(), layoutParams);
	}

	public void release() {

	}

	public ViewGroup getRootView() {
		return rootView;
	}

	public ViewGroup getUiParentView() {
		return uiParentView;
	}

	public ViewGroup getVideoView() {
		return videoView;
	}

	/*
	 * 改变videoview的尺寸
	 */
	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		if (scaleType == 1) {
			applyScale(screenWidth, screenHeight, videoWidth, videoHeight);
		} else {
			applyScale(screenHeight, screenWidth, videoWidth, videoHeight);
		}
	}

	public void setScaleType(int type) {
		scaleType = type;
		// Re-applies only when a video size is already known; otherwise the new type takes effect
		// on the next setVideoSize.
		if (videoWidth > 0 && videoHeight > 0) {
			if (type == 1) {
				applyScale(screenWidth, screenHeight, videoWidth, videoHeight);
			} else {
				applyScale(screenHeight, screenWidth, videoWidth, videoHeight);
			}
		}
	}

	/*
	 * 根据比例调整videoview的大小适应屏幕
	 */
	private void applyScale(int screenWidth, int screenHeight,
			int videoWidth, int videoHeight) {
		float surfaceWidth = screenWidth, surfaceHeight = screenHeight;

		if (videoWidth > 0) {
			// Fits the video inside the screen by shrinking the side with the larger
			// screen-to-video ratio. E.g. screen 1080x1920 and video 1280x720: 0.84 < 2.67, so the
			// width stays 1080 and the height becomes 720*1080/1280 = 607 by integer division.
			if (((float) screenWidth / videoWidth) > ((float) screenHeight / videoHeight)) {
				surfaceWidth = videoWidth * screenHeight / videoHeight;
			} else {
				surfaceHeight = videoHeight * screenWidth / videoWidth;
			}
		}

		// Reuses the layout params the video layer got from the inflated layout, changing only its
		// width and height.
		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		lp.width = (int) surfaceWidth;
		lp.height = (int) surfaceHeight;
		videoView.setLayoutParams(lp);
	}
}
