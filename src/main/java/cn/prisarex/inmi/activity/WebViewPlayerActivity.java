/*
 * Plays a video given by a web URL in the app's player. startWebPlayer passes the name and the
 * URL; onCreate wraps them in a VideoBean with htmlUrl set, builds a SourcePlayManager inside
 * PlayFrame, starts playback and creates a wake lock. The lifecycle callbacks forward restart,
 * pause, stop and release to the player and hold the wake lock only between onResume and onPause.
 * Most PlaybackListener callbacks are empty.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.controller.PlaybackListener;
import com.prisarex.player.controller.impl.SourcePlayManager;
import com.prisarex.player.base.PlayerHost;
import com.prisarex.player.model.Media;
import com.prisarex.player.model.PlayerSourceBean;

/**
 * 网页点播播放入口
 */
public class WebViewPlayerActivity extends BaseFragmentActivity implements
		PlaybackListener {
	public static final String ACTION_WEB_VIDEO = "inmi.action.WEBVIDEO";
	private SourcePlayManager playerController;
	private View messageView;
	private PowerManager.WakeLock wakeLock;
	private String videoUrl;
	private PowerManager powerManager;
	private String videoName;

	public static void startWebPlayer(Context context, String videoName,
			String videoUrl) {
		Intent intent = new Intent(context, WebViewPlayerActivity.class);
		intent.putExtra("videoName", videoName);
		intent.putExtra("videoUrl", videoUrl);
		// The URL is also set as the intent data, and onCreate reads it from there rather than
		// from the "videoUrl" extra.
		intent.setData(Uri.parse(videoUrl));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		videoName = getIntent().getStringExtra("videoName");
		videoUrl = getIntent().getData().toString();
		// With an empty URL nothing is built, so playerController and wakeLock stay null and the
		// null checks in later callbacks skip them.
		if (!TextUtils.isEmpty(videoUrl)) {
			VideoBean videoBean = new VideoBean();
			videoBean.name = videoName;
			videoBean.htmlUrl = videoUrl;
			// initPlayer must run before playVideo, because playVideo uses the playerController
			// that initPlayer creates.
			initPlayer();
			playVideo(videoBean);
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen on, and ACQUIRE_CAUSES_WAKEUP turns it on when the
			// lock is acquired; the lock is only created here and is first acquired in onResume.
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "pm");
		}
	}

	private void initPlayer() {
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.PlayFrame);
		// The controller gets its host and listener before its view is added to PlayFrame, and
		// prepare is called last.
		PlayerHost playerHost = PlayerHost.create(this);
		playerController = new SourcePlayManager(this);
		playerController.setHost(playerHost);
		playerController.setPlaybackListener(this);
		View view = playerController.getView();
		frameLayout.addView(view);
		messageView = findViewById(R.id.MessageTextView);
		messageView.setOnClickListener(new WebPlayerClickListener(this));
		playerController.prepare();
	}

	public void playVideo(VideoBean videoBean) {
		Media media=new Media();
		media.setVideoBean(videoBean);
		playerController.setMedia(media);
		playerController.play();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (playerController != null) {
			playerController.restart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock();
	}

	@Override
	protected void onPause() {

		super.onPause();
		if (playerController != null) {
			playerController.pause();
		}
		releaseWakeLock();
	}

	@Override
	protected void onStop() {

		super.onStop();
		if (playerController != null) {
			playerController.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (playerController != null) {
			playerController.release();
		}
	}

	@Override
	public void onBackPressed() {
		// If the player uses the back press to cancel its progress message, the activity stays
		// open; otherwise, or with no player, it finishes.
		if (playerController == null || !playerController.cancelProgressMessage()) {
			finish();
		}
	}

	@Override
	public void onSourceChanged(PlayerSourceBean playerSourceModel) {

	}

	@Override
	public void onError(int what) {

	}

	@Override
	public void onToggleFullscreen() {

	}

	@Override
	public void onOpenWebPage() {

	}

	@Override
	public void onBack() {
		// The activity closes on back.
		finish();
	}

	@Override
	public void onBufferProgress(int downloadSize, int uploadSize) {

	}

	@Override
	public void onSeriesChanged(VideoSeriesBean videoSeriesModel) {

	}

	@Override
	public void onRemoteControl() {
	}

	/**
	 * Each onResume acquires and each onPause releases, so the calls stay paired.
	 */
	private void acquireWakeLock() {
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

}
