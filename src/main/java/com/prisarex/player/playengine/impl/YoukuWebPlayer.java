/*
 * Plays a video inside a WebView by loading a bundled HTML page and exchanging calls with its
 * script in both directions. playMedia passes the source URL to the inner controller, which
 * requests the video through CircleApi. loadVideo swaps in a fresh WebBridge, registers it as
 * "javaBridge" and loads the page. The bridge exposes the app id, video id and size to page script
 * and forwards the page's play, pause and completion calls to a callback. Java-side play and pause
 * are posted to a main-thread handler, and seeks are sent as javascript: URLs. The outer
 * PlayEngine methods delegate to the single controller created in init.
 */
package com.prisarex.player.playengine.impl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.api.CircleApi;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.prisarex.player.controller.PlayerController;
import com.prisarex.player.controller.PlayerListener;
import com.prisarex.player.db.dao.PlayerDao;
import com.prisarex.player.event.PlayerEvent;
import com.prisarex.player.model.PlayerDefinitionBean;
import com.prisarex.player.model.PlayerSourceBean;
import com.prisarex.player.model.VideoTypeEnum;
import com.prisarex.player.model.YoukuVedio;
import com.prisarex.player.playengine.PlayEngine;
import com.prisarex.player.playengine.PlayEngineCallback;
import com.prisarex.player.util.Logger;
import com.prisarex.player.view.PlayerView;
import com.prisarex.player.view.ViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优酷 播放器
 */
public class YoukuWebPlayer extends WebView implements PlayEngine {
	protected static final String TAG = "YoukuWebPlayer";
	public static final int STATE_IDLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_STOPPED = 3;

	/**
	 * Set through setPlayEngineCallback and called by loadVideo without a null check, so it must
	 * be set before a video loads.
	 */
	PlayEngineCallback playEngineCallback;

	/**
	 * Notifications for the page's pause, play and completion events; WebBridge forwards each one
	 * only while it is not closed.
	 */
	interface PlayCallback {

		void onPause();

		void onPlay();

		void onComplete();
	}

	/**
	 * PlayerController built on the enclosing WebView: player and webView both name the same outer
	 * instance, while currentVedio, startTime and bridge hold the per-video state that play and
	 * loadVideo replace.
	 */
	final class WebPlayerController implements PlayerController {
		final YoukuWebPlayer player = YoukuWebPlayer.this;
		final WebView webView = YoukuWebPlayer.this;
		YoukuVedio currentVedio; 
		long startTime;
		ViewListener viewListener;
		WebBridge bridge;

		public WebPlayerController() {
		}

		@Override
		public PlayerView getPlayerView() {
			return null;
		}

		@Override
		public int getPlayerType() {
			return 0;
		}

		@Override
		public void prepare() {
		}

		@Override
		public void setPlayerListener(PlayerListener listener) {
		}

		@Override
		public void pause() {
			jsPause();
		}

		@Override
		public void start() {
			Logger.d("#----youku---开始播放----------->");
			jsPlay();
		}

		/**
		 * Only sources[index] is used. currentVedio is cleared first so getDuration reports 0
		 * until a new video is stored, and startTime marks this request and is passed along with
		 * it.
		 */
		@Override
		public void play(String[] sources, int index, int playAt) {
			String url = sources[index];
			this.currentVedio = null;
			startTime = System.currentTimeMillis();
			CircleApi.requestYoukuVideo(url,
					new VideoResponseCallback(this,
							playAt), startTime);
		}

		/** 加载优酷播放页并注册给 JS 调用的桥接对象 */
		private void loadVideo(YoukuVedio vedio, int playAt) {
			WebView view = player;
			// Closing the previous bridge turns its JS-facing pause, play and complete into
			// no-ops, so the old page can no longer reach a callback.
			if (bridge != null) {
				bridge.close();
			}
			bridge = player.new WebBridge("YOUR_YOUKU_CLIENT_ID", vedio.id);
			// The callback is set before the bridge is exposed and the page is loaded, so its
			// JS-facing methods already have a callback when the page can call them.
			bridge.setCallback(new WebPlayCallback(this, view));
			// WebView applies added JavaScript interfaces on the next page load, which is why this
			// call comes before loadUrl; page script sees the object as window.javaBridge.
			view.addJavascriptInterface(bridge, "javaBridge");
			player.playEngineCallback.onStateChanged(3);
			Log.e(TAG, "start loadUrl bridgeForJs is " + bridge + "you ku id is " + vedio.id);
			view.loadUrl("file:///android_asset/youku_player.html");
		}

		@Override
		public View getView() {
			return webView;
		}

		@Override
		public void setViewListener(ViewListener viewListener) {
			this.viewListener = viewListener;
		}

		@Override
		public void stop() {
		}

		/**
		 * True only when a bridge exists and its playState equals 2; playState starts at 0 and
		 * changes only through setPlayState.
		 */
		@Override
		public boolean isPlaying() {
			return bridge != null && bridge.playState == 2;
		}

		@Override
		public void resume() {
		}

		@Override
		public void suspend() {
		}

		@Override
		public void setVideoSize(int w, int h) {
		}

		@Override
		public int getCurrentPosition() {
			// Always 0, because getJsCurrentPosition returns a fixed 0.
			return getJsCurrentPosition();
		}

		@Override
		public int getDuration() {
			// Reads the duration string as whole seconds and converts it to milliseconds, so "125"
			// gives 125000. With no video, a null string or a non-integer string such as "12.5",
			// the parse exception is swallowed and 0 is returned.
			int duration = 0;
			if (this.currentVedio != null) {
				try {
					duration = Integer.parseInt(this.currentVedio.duration) * 1000;
				} catch (Exception e) {

				}
			}
			return duration;
		}

		@Override
		public int getVideoWidth() {
			return 0;
		}

		@Override
		public int getVideoHeight() {
			return 0;
		}

		@Override
		public void seekTo(int postion) {
			jsSeekTo(postion);
		}

		@Override
		public void setPlaybackRate(float rate) {

		}

		@Override
		public void release() {
			// Destroys the shared WebView that the outer release also reaches, so the view cannot
			// be used for playback afterwards.
			this.webView.destroy();
			this.webView.destroyDrawingCache();
		}

		@Override
		public int getBufferPercentage() {
			return 0;
		}

		@Override
		public int getPlayState() {
			return 0;
		}

		@Override
		public void destroy() {
			this.webView.destroy();
		}

		@Override
		public int getErrorCode() {
			return 0;
		}

		@Override
		public void attachPlayView(RelativeLayout playView) {

		}

		public YoukuVedio getYoukuVedio() {
			return this.currentVedio;
		}

		public void jsPlay() {
			Log.i(TAG, "jsPlay");
			// Posting to the main-looper handler makes the runnable run on the UI thread, where
			// WebView work belongs, whichever thread called jsPlay.
			player.mainHandler.post(new PlayRunnable(this));
		}

		public void jsPause() {
			Log.i(TAG, "jsPause");
			// Same main-thread hand-off as jsPlay, using PauseRunnable.
			player.mainHandler.post(new PauseRunnable(this));
		}

		public void jsSeekTo(int position) {
			Log.i(TAG, "jsSeekTo progress:" + position);
			// Turns milliseconds into truncated whole seconds for the page's seekTo: 65900 gives
			// 65.9, cast to 65, so the URL is javascript:seekTo(65).
			this.webView.loadUrl("javascript:seekTo(" + (int) (position * 0.001)
					+ ")");
		}

		public int getJsCurrentPosition() {
			return 0;
		}

	}

	/**
	 * Created once in init and used by every delegating PlayEngine method.
	 */
	private WebPlayerController controller;

	@Override
	public void onPlayerEvent(PlayerEvent event) {
		
	}

	public YoukuWebPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public YoukuWebPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YoukuWebPlayer(Context context) {
		super(context);
		init();
	}

	Handler mainHandler;

	private void init() {
		this.setBackgroundColor(getContext().getResources().getColor(R.color.BLACK));
		this.controller = new WebPlayerController();
		WebSettings ws = getSettings();
		// GBK is the fallback encoding for page text that declares no charset.
		ws.setDefaultTextEncodingName("GBK");
		ws.setSupportZoom(false);
		// JavaScript must be enabled for the page script and for its calls into the javaBridge
		// object.
		ws.setJavaScriptEnabled(true);
		setVerticalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// Bound to the application's main looper so the posts from jsPlay and jsPause run on the
		// UI thread.
		this.mainHandler = new Handler(getContext().getApplicationContext()
				.getMainLooper());

	}

	@Override
	public void prepare() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void suspend() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void release() {
		this.controller.release();
	}

	@Override
	public void setPlayEngineCallback(PlayEngineCallback callback) {
		this.playEngineCallback = callback;
	}
	
	@Override
	public VideoTypeEnum getPlayEngineType() {
		return VideoTypeEnum.youku;
	}

	@Override
	public void playMedia(VideoSeriesBean ss, VideoBean videoBean) {
		// Plays the series entry's url as a one-element source list at index 0, with ss.point as
		// the start position; a null ss throws before anything is requested.
		this.controller.play(new String[]{ss.url},0,ss.point);
		Logger.d("#-------优酷播放的地址------------->" + ss.url);
		Log.e(TAG, "playMedia url is " + ss.url);
	}

	@Override
	public void seekTo(int stat) {
		this.controller.seekTo(stat);
	}

	@Override
	public void start() {
		this.controller.start();
	}

	@Override
	public void pause() {
		this.controller.pause();
	}

	@Override
	public void stop() {
		this.controller.stop();
	}

	@Override
	public PlayerController getPlayerProxy() {
		return this.controller;
	}

	@Override
	public void changeSource(PlayerSourceBean playerSourceBean) {}

	@Override
	public void changeDefinition(PlayerDefinitionBean playerDefinitionBean) {}

	@Override
	public String getPlayLanguage() {
		return null;
	}

	@Override
	public PlayerDao getPlayerDao() {
		return null;
	}

	@Override
	public int getPlayerState() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return controller.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return controller.getDuration();

	}

	/**
	 * Returns the current local time as formatted text, not a number; hh gives the 01–12 hour, and
	 * the pattern has no AM/PM field.
	 */
	public static String getUnixStamp() throws ParseException {
		final String DATE_PATTERN = "yyyy-MM-dd hh:mm:ss";
		Date date = new Date();
		SimpleDateFormat sim = new SimpleDateFormat(DATE_PATTERN);
		String dateTime = sim.format(date);
		Log.d(TAG, "getUnixStamp is " + dateTime);
		return dateTime;
	}

	class WebBridge {

		private final String appId;
		private final String videoId;
		private PlayCallback callback;
		/**
		 * Once close sets this, pause, play and complete stop reaching the callback; nothing
		 * resets it.
		 */
		private boolean closed = false;
		private int playState = 0;
		private int webWidth;
		/**
		 * webWidth starts at 0 and webHeight at 200 until setWebSize supplies real sizes.
		 */
		private int webHeight = 200;

		public WebBridge(String appId, String videoId) {
			this.appId = appId;
			this.videoId = videoId;
		}

		public void setWebSize(int pWidth, int pHeight) {
			this.webWidth = pWidth;
			this.webHeight = pHeight;
			Log.i(TAG, "setWebSize width is " + pWidth + " height is " + pHeight);
		}

		public void setCallback(PlayCallback callback) {
			this.callback = callback;
		}

		@JavascriptInterface
		public String getAppId() {
			return appId;
		}

		public void close() {
			this.closed = true;
		}

		public void setPlayState(int state) {
			this.playState = state;
		}

		@JavascriptInterface
		public String getVideoId() {
			return videoId;
		}

		@JavascriptInterface
		public void pause() {
			if (!closed)
				callback.onPause();
		}

		@JavascriptInterface
		public void play() {
			if (!closed)
				callback.onPlay();
		}

		@JavascriptInterface
		public void complete() {
			if (!closed)
				callback.onComplete();
		}

		@JavascriptInterface
		public void setCurrentTime(float time) {
			// Only logs; the time value passed in is dropped.
			Log.w(TAG, "onGetCurrentTime");
		}

		@JavascriptInterface
		public int getWebWidth() {
			return this.webWidth;
		}

		@JavascriptInterface
		public int getWebHeight() {
			return this.webHeight;
		}

		@JavascriptInterface
		public String getYoukuEmbsig() {
			Log.w(TAG, "getYoukuEmbsig");
			// Returns the same fixed string on every call.
			return "VERSION_TIMESTAMP_SIGNATURE";
		}
	}
}
