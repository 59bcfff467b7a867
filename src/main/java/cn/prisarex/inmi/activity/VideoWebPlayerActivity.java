/*
 * Plays one episode of a video series from its web page: a WebView loads the episode URL with
 * JavaScript on and a bridge object whose callbacks come back as messages to jsCallHandler. After
 * each page load, script calls are injected; when the page reports a play action, a native
 * VideoPlayerController is built lazily inside a container that slides in, and the end of that
 * animation requests playback of the selected episode. Orientation changes resize the container
 * between a 0.7-aspect portrait box and full screen. The pause, stop and destroy lifecycle steps
 * record the playback position as history. onEvent handlers react to bar, favorite, share, series
 * and error events.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.HistoryBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.dialog.ShareDialog;
import cn.prisarex.inmi.event.BarVisibilityEvent;
import cn.prisarex.inmi.event.PlaySeriesEvent;
import cn.prisarex.inmi.event.SeriesSelectedEvent;
import cn.prisarex.inmi.event.web.FinishPageEvent;
import cn.prisarex.inmi.event.web.PlayerSwitchEvent;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.session.AppSession;
import cn.prisarex.inmi.test.request.ApiCallback;
import cn.prisarex.inmi.test.request.FavoriteManager;
import cn.prisarex.inmi.util.SystemUiUtils;
import cn.prisarex.inmi.videobrowser.bean.JsCallJava;
import cn.prisarex.inmi.widget.DetailPanel;
import cn.prisarex.inmi.widget.bar.BottomBar;
import cn.prisarex.inmi.widget.bar.TopBar;

import com.prisarex.player.controller.impl.VideoPlayerController;
import com.prisarex.player.core.PlayerEvent;
import com.prisarex.player.event.BackEvent;
import com.prisarex.player.event.ConfigurationChangedEvent;
import com.prisarex.player.event.FavoriteEvent;
import com.prisarex.player.event.RequestPlayEvent;
import com.prisarex.player.event.ShareEvent;
import com.prisarex.player.event.ShowDetailEvent;
import com.prisarex.player.event.ToggleOrientationEvent;
import com.prisarex.player.event.state.HistoryUpdateEvent;
import com.prisarex.player.event.state.PlayerErrorEvent;
import com.prisarex.player.event.video.VideoChangedEvent;
import com.prisarex.player.model.PlayerErrorEnum;
import com.prisarex.player.model.VideoType;
import com.prisarex.player.util.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页地址视频播放
 */
public class VideoWebPlayerActivity extends BaseActivity {
    /**
     * Root layout; onDestroy clears all of its children after the WebView is destroyed.
     */
    private ViewGroup parentView;
    /**
     * playerParentView stays null until attachPlayerView runs, so most methods null-check it
     * before touching the player container.
     */
    private ViewGroup playerParentView, webViewParent;
    private ViewGroup bottomBarLayout;
    /**
     * Package-visible so the handler and the WebViewClient can load script calls into it.
     */
    WebView webView;

    private TopBar topBar;
    BottomBar bottomBar;
    private DetailPanel detailPanel;
    /**
     * Null until the first ON_PLAY_ACTION_MSG; lifecycle callbacks and saveHistory all check it
     * before use.
     */
    VideoPlayerController playerController;

    /**
     * Both animations are created in attachPlayerView; the enter animation's end starts episode
     * playback and the exit animation's end stops the controller.
     */
    private Animation enterAnimation, exitAnimation;

	private VideoBean videoBean;
	private List<VideoSeriesBean> seriesList;
	/**
	 * Kept in the range 0 to seriesList.size() - 1 by the onCreate check, and changed later only
	 * to an index actually found in seriesList.
	 */
	private int seriesIndex;
	private VideoSeriesBean currentSeries;
	/**
	 * May be null when started through start(); saveHistory creates it on demand.
	 */
	private VideoStatusBean videoStatus;

	private CircleApi apiClient;

    private FavoriteManager favoriteManager;

    private final String html5VideoScriptUrl = "http://imfile1.b0.upaiyun.com/inmi/js/html5video.js";
    String scriptInjectTemplate = "var newscript = document.createElement(\"script\");\n" +
            "        newscript.src=\"js-url\";\n" +
            "newscript.onload=function(){\n" +
            "                me2Cover();\n" +
            "              };"+
            "        document.body.appendChild(newscript);";

    /**
     * web控件上注入用户点击事件的js执行代码模板
     */
    String resetJsCall = "javascript:window.me2Reset();";
    /**
     * web控件上注入用户点击事件的js执行代码模板
     */
    String coverJsCall = "javascript:window.me2Cover();";

    /**
     * web控件上注入执行js指令
     */
    private String playJsCall = "javascript:window.vPlay();";
    String pauseJsCall = "javascript:window.vPause();";

    /**
     * saveHistory reads historySaved as part of its guard; destroyed is set at the start of
     * onDestroy.
     */
    boolean historySaved, destroyed;

    /**
     * Consumes an ACTION_DOWN whose view-relative x and y fall inside the player container's
     * global visible rect, so the page under the overlaid player does not get that tap. All four
     * rect edges must be positive: a container at (0, 200, 1080, 956) has left 0, so the touch
     * still passes through.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Before the player is attached there is nothing to shield, so the WebView handles
            // every touch.
            if (playerParentView == null) {
                return false;
            }
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            playerParentView.getGlobalVisibleRect(rect);
            if (action == MotionEvent.ACTION_DOWN && rect.left > 0 && rect.right > 0 && rect.top > 0
                    && rect.bottom > 0 && rect.contains(x, y)) {
                org.common.android.util.LogUtils.debug("-----------关闭上下页相邻播放错误");
                // Returning true consumes the down event, so the WebView gets no gesture that
                // starts there.
                return true;
            }
            return false;
        }
    };

    /**
     * webView加载是否出现错误次数
     */
    int loadAttempts;

    /**
     * Created by a field initializer during construction on the main thread, so handleMessage runs
     * there and may change views. Each what code comes from the JsCallJava bridge wired up in
     * initWebView.
     */
    private Handler jsCallHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JsCallJava.ON_LOAD_SCRIPT_FINISH_MSG:
                    org.common.android.util.LogUtils.debug("js回调:injectVideoScript()");
                    // The loaded script has reported that it finished, so the cover routine is run
                    // on the page.
                    webView.loadUrl(coverJsCall);
                    break;
                case JsCallJava.ON_PLAY_ACTION_MSG:
                    org.common.android.util.LogUtils.debug("js回调:onPlayAction");
                    // 显示播放器
                    if (playerController == null) {
                        attachPlayerView();
                    }
                    // showPlayer animates only when the container is GONE, so playSelected runs
                    // only when the player was hidden.
                    showPlayer();
                    // The bottom bar is hidden while the page is playing; ON_PAUSE_ACTION_MSG
                    // shows it again.
                    bottomBarLayout.setVisibility(View.GONE);
                    break;
                case JsCallJava.ON_PLAY_ERROR_MSG:
                    org.common.android.util.LogUtils.debug("js回调:onPlayError");
                    break;
                case JsCallJava.ON_PAUSE_ACTION_MSG:
                    org.common.android.util.LogUtils.debug("js回调:onPauseAction");
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    break;
                case JsCallJava.UPDATE_SERIES_LINK_NUM_MSG:
                    // arg1 carries the number of series links the page reported. For example, 12
                    // links against 10 known series hides the choice control; prev/next stay
                    // visible in both branches.
                    int num = msg.arg1;
                    if (num > seriesList.size()) {
                        bottomBar.setChoiceVisibility(false);
                        bottomBar.setPrevNextVisibility(true, true);
                    } else {
                        bottomBar.setChoiceVisibility(true);
                        bottomBar.setPrevNextVisibility(true, true);
                    }
                    break;
            }
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_player_layout);
		// The extra keys must match those written by startWithStatus.
		videoBean = getIntent().getParcelableExtra("VideoBean");
		seriesList = getIntent().getParcelableArrayListExtra("SeriesBean");
		seriesIndex = getIntent().getIntExtra("SeriesIndex", 0);
		videoStatus = (VideoStatusBean) getIntent()
				.getSerializableExtra("VideoStatusBean");
		// Rejects a missing bean, an empty list or an out-of-range index; with 3 series, index 3
		// fails. The return after finish() is needed because initViews would otherwise index
		// seriesList out of range.
		if (videoBean == null || seriesList == null || seriesList.size() <= 0
				|| seriesIndex <= -1 || seriesIndex >= seriesList.size()) {
            org.common.android.util.LogUtils.show(this, "参数错误!");
            finish();
			return;
		}
		apiClient = InMiApplication.getCircleApi();
        // The starting episode, later replaced by SeriesSelectedEvent and used by share, detail
        // and history.
        currentSeries = seriesList.get(seriesIndex);

        EventBus.getDefault().a(this);
		initViews();
		setTitle(videoBean.name);
    }

	/**
	 * The WebView is set up last, so the bars already exist before any page callback or bridge
	 * message can touch bottomBarLayout or bottomBar.
	 */
	private void initViews() {
		parentView = (ViewGroup) findViewById(R.id.parent_view);

        initActionBar();
        initBottomBar();
        initWebView();
    }

    /**
     * 播放选中的分集
     */
    final void playSelected() {
		org.common.android.util.LogUtils.debug("播放选中的分集的视频，playIndex：" + seriesIndex);
		if (videoStatus != null) {
			HistoryBean history = videoStatus.getHistory();
			if (history != null
					&& !TextUtils.isEmpty(history.getHistory_id())) {
				if (history.getPoint() > 0) {
					org.common.android.util.LogUtils.show(this, "从上次影片播放的位置开始播放");
				}
			}
        }
        EventBus.getDefault().e(new PlaySeriesEvent(videoBean, seriesList, seriesIndex, videoStatus));
    }

    /**
     * 初始化webView控件
     */
    private void initWebView() {
        webViewParent = (ViewGroup) findViewById(R.id.webview_parent_view);
        webView = (WebView) findViewById(R.id.WebView);
        webView.setOnTouchListener(touchListener);
        // JavaScript must be on for the page to reach the bridge, which is exposed to scripts as
        // window.JsCallJava and forwards its callbacks as messages to jsCallHandler.
        webView.getSettings().setJavaScriptEnabled(true);
        JsCallJava jsFun = new JsCallJava(jsCallHandler);
        webView.addJavascriptInterface(jsFun, "JsCallJava");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                org.common.android.util.LogUtils.debug("Video web page finished loading: " + url);
                // 每次加载完页面，注入视频解析html5脚本
                view.loadUrl(coverJsCall);
                /**
            	 * 首次加载完成，但是没有获取到脚本的执行回调，继续加载脚本
            	 */
                if (loadAttempts < 2) {
                    org.common.android.util.LogUtils.debug("视频加载完成，注入视频解析脚本,尝试次数:" + loadAttempts);
                    if (loadAttempts < 1) {
                        webView.loadUrl(resetJsCall);
                    }
                    loadAttempts++;
                } else {
                    // 不再重新加载脚本
                    org.common.android.util.LogUtils.show("页面解析出错！");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast is shown only when the failing
                // resource is a .js file.
                if (errorCode == -2 && !TextUtils.isEmpty(failingUrl) &&
                        failingUrl.endsWith(".js")) {
                    org.common.android.util.LogUtils.show("script not net");
                }
            }
        });
        // The index was validated in onCreate, so this get cannot go out of range.
        VideoSeriesBean series = seriesList.get(seriesIndex);
        org.common.android.util.LogUtils.debug("视频网页地址:" + series.url);
        webView.loadUrl(series.url);
    }

	/**
	 * Replaces the action bar content with TopBar's view; onBackPressed later clicks that view's
	 * show_player_button.
	 */
	private void initActionBar() {
        ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		topBar = new TopBar(this);
		topBar.init();
		actionBar.setCustomView(topBar.getView());
    }


	/**
	 * BottomBar's view goes into bottom_bar_layout, the container the handler and setFullscreen
	 * show and hide.
	 */
	private void initBottomBar() {
		bottomBarLayout = (ViewGroup) findViewById(R.id.bottom_bar_layout);
		bottomBar = new BottomBar(this);
		bottomBar.init();
		bottomBarLayout.addView(bottomBar.getView());
	}

	/**
	 * Sends the current configuration on every resume, so the handler that reacts to
	 * ConfigurationChangedEvent can reapply the landscape or portrait layout after a rotation
	 * while the activity was in the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Configuration config = getResources().getConfiguration();
		EventBus.getDefault().e(
				new ConfigurationChangedEvent(config));
        webView.onResume();
		if(playerController!=null){
			playerController.onResume();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
        webView.onPause();
		if(playerController!=null){
			playerController.onPause();
		}
		// saveHistory is called here and again in onStop and onDestroy; its own guard decides
		// whether a request is sent.
		saveHistory();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(playerController!=null){
			// Playback stops when the activity is no longer visible; onResume only resumes the
			// controller and does not restart it.
			playerController.stop();
		}
		saveHistory();
	}

    /**
     * Called once, from the first play action. It loads both animations and sizes the container:
     * in landscape it takes the full display; in portrait the height is width × 0.7, so 1080 wide
     * gives 756 high. Any other orientation keeps the layout's params. It then builds the
     * controller with a PlayerEvent, adds its view, and sends the configuration so the orientation
     * layout is applied.
     */
    final void attachPlayerView() {
        Logger.d("#----------attachPlayerView------>");
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.top_bottom_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_top_exit);
        enterAnimation.setAnimationListener(enterAnimationListener);
        exitAnimation.setAnimationListener(exitAnimationListener);
        playerParentView = (ViewGroup) findViewById(R.id.web_player_parent_view);
        ViewGroup.LayoutParams lyParams = playerParentView.getLayoutParams();
        int display_width = getWindowManager().getDefaultDisplay().getWidth();
        int display_height = getWindowManager().getDefaultDisplay().getHeight();
        Configuration config = getResources().getConfiguration();
        boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            lyParams.height = display_height;
            lyParams.width = display_width;
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lyParams.height = (int) (display_width * 0.7);
            lyParams.width = display_width;
        }
        playerParentView.setLayoutParams(lyParams);
        PlayerEvent pe = PlayerEvent.create(this);
        playerController = new VideoPlayerController(this, VideoType.VIDEO);
        playerController.bindPlayerEvent(pe);
        playerController.init();
        playerParentView.addView(playerController.getView());
        EventBus.getDefault().e(new ConfigurationChangedEvent(config));
    }

    private void setTitle(String title) {
	}

	/**
     * 显示播放器
	 */
	private void showPlayer() {
        Logger.d("#---1--打开播放器----->");
        if (playerParentView.getVisibility() == View.GONE) {
            Logger.d("#--2---打开播放器----->");
            playerParentView.setVisibility(View.VISIBLE);
            playerParentView.startAnimation(enterAnimation);
        }

	}

	/**
	 * Null-safe and acts only when visible; the controller is stopped when the exit animation
	 * ends, not here.
	 */
	private void hidePlayer() {
        Logger.d("#---1--关闭播放器----->");
        if (playerParentView != null && playerParentView.getVisibility() == View.VISIBLE) {
            Logger.d("#---2--关闭播放器----->");
            playerParentView.setVisibility(View.GONE);
            playerParentView.startAnimation(exitAnimation);
		}
    }

    final void onPlayerReady() {
    }

	/**
	 * saveHistory runs before the controller is released because it reads getCurrentPosition. Each
	 * helper is released and then nulled, so later null checks skip it.
	 */
	@Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        saveHistory();
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
        if (parentView != null) {
            parentView.removeAllViews();
        }
        EventBus.getDefault().d(this);
        if (topBar != null) {
            topBar.release();
            topBar = null;
        }
        if (bottomBar != null) {
            bottomBar.release();
            bottomBar = null;
        }
        if (detailPanel != null) {
            detailPanel.release();
            detailPanel = null;
        }
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }
        org.common.android.util.LogUtils.trace();
    }

    /**
     * While the player container is visible, Back acts like a tap on the top bar's show-player
     * button instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (playerParentView != null && playerParentView.getVisibility() == View.VISIBLE) {
            topBar.getView().findViewById(R.id.show_player_button).performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 2 is Configuration.ORIENTATION_LANDSCAPE.
		boolean isLandscape = getResources().getConfiguration()
                .orientation == 2;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In landscape, Back returns to portrait unless the controller exists and reports the
			// key as handled. The event counts as consumed in both cases because flag stays true.
			if (isLandscape) {
				if (!(playerController != null && playerController
                        .handleBackPressed())) {
					setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			// Keys other than Back still reach the default handling, but this method reports them
			// as not consumed.
			super.onKeyDown(keyCode, event);
			flag = false;
		}
		return flag;
	}

	/**
	 * Hides the action bar, WebView and bottom bar, turns the container into a black full-size
	 * view and enters system full screen. The cast assumes the container's parent is a
	 * RelativeLayout; other params would throw ClassCastException.
	 */
	private void enterLandscape() {
        // 全屏
        EventBus.getDefault().e(
                new BarVisibilityEvent(
                        false));
        setFullscreen(true);
        // 调整播放器位置
        if (playerParentView != null) {
            playerParentView.setBackgroundColor(Color.BLACK);
            playerParentView.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) playerParentView
                    .getLayoutParams();
            lyParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lyParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            playerParentView.setLayoutParams(lyParams);
        }
        SystemUiUtils.enterFullScreen(this);
	}

	/**
	 * Restores the bars and WebView and sizes the container at width × 0.7 high, the same rule as
	 * attachPlayerView, with a shadow background in place of the black one.
	 */
	private void enterPortrait() {
        // 播放界面 竖屏
        EventBus.getDefault().e(
                new BarVisibilityEvent(true));
        setFullscreen(false);
        if (playerParentView != null) {
            RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) playerParentView
                    .getLayoutParams();
            int w = getWindowManager().getDefaultDisplay().getWidth();
            lyParams.height = (int) (w * 0.7);
            lyParams.width = w;
            playerParentView.setLayoutParams(lyParams);
            playerParentView.setBackgroundResource(R.drawable.ic_webvideo_player_shadow);


        }
        SystemUiUtils.exitFullScreen(this);
	}

	/**
	 * One flag drives three views: fullscreen hides the action bar, WebView and bottom bar, and
	 * non-fullscreen shows all three.
	 */
	private void setFullscreen(boolean fullscreen) {
		if (fullscreen) {
			getActionBar().hide();
		} else {
			getActionBar().show();
		}
        if (webView != null) {
            webView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
		if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(!fullscreen ? View.VISIBLE
                    : View.GONE);
		}

	}


	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation layouts are applied only while the player container exists and is
		// visible; with only the page showing, rotation leaves the views alone.
		if (playerParentView == null
				|| playerParentView.getVisibility() == View.GONE) {
			return;
		}
		EventBus.getDefault().e(
				new ConfigurationChangedEvent(newConfig));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            org.common.android.util.LogUtils.d("#------1------------横屏------------>");
			enterLandscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            org.common.android.util.LogUtils.d("#------2-------竖屏----------------->");
			enterPortrait();
		}
    }

    /**
     * Applies the layout for the orientation the event carries; any orientation other than
     * landscape or portrait does nothing.
     */
    public void onEvent(ConfigurationChangedEvent event) {
        if (event.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            org.common.android.util.LogUtils.d("#------3------------横屏------------>");
			enterLandscape();
        } else if (event.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            org.common.android.util.LogUtils.d("#------4-------竖屏----------------->");
			enterPortrait();
		}
	}

    public void onEvent(FinishPageEvent event) {
        finish();
    }

    public void onEvent(PlayerSwitchEvent event) {
        if (event.open) {
            org.common.android.util.LogUtils.trace();
            showPlayer();
        } else {
            Logger.d("#---------点击关闭播放按钮 关闭播放器----------->");
            org.common.android.util.LogUtils.trace();
            hidePlayer();
        }
    }

    /**
     * Requests the opposite of the current orientation; anything not portrait, including
     * undefined, switches to portrait.
     */
    public void onEvent(ToggleOrientationEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onEvent(RequestPlayEvent event) {
        requestVideoPlay(videoBean.vid, videoBean.vtype);
    }

    /**
     * Both trailing arguments are null, so no callback here handles the result of the play
     * request.
     */
    private void requestVideoPlay(String vid, String vtype) {
        // 网络视频请求播放接口
        apiClient.playVideo(vid, vtype, null, null);
    }

    /**
     * The local favorite count changes before the request is sent, so it does not wait for the
     * server's reply. Integer.valueOf needs vtype to be a decimal integer string, or it throws
     * NumberFormatException. Add and remove share favoriteCallback.
     */
    public void onEvent(FavoriteEvent event) {
        if (favoriteManager == null) {
            favoriteManager = new FavoriteManager();
        }

        if (event.favorite) {
            AppSession.getInstance().updateFavoriteCount(1);
            favoriteManager.add(videoBean.vid, Integer.valueOf(videoBean.vtype).intValue(), favoriteCallback);
            MobclickAgent.onEvent(getApplicationContext(), "collectVideo");
        } else {
            AppSession.getInstance().updateFavoriteCount(-1);
            favoriteManager.remove(videoBean.vid, Integer.valueOf(videoBean.vtype), favoriteCallback);
        }
    }


    public void onEvent(ShareEvent event) {
        if (videoBean == null || currentSeries == null) {
            org.common.android.util.LogUtils.show("当前播放的视频为空！");
            return;
        }
        MobclickAgent.onEvent(getApplicationContext(), "shareVideo");
        // isVideo is tested first; a bean that matches neither check opens no dialog, though the
        // analytics event is already recorded.
        if (videoBean.isVideo()) {
            new ShareDialog(this, videoBean, currentSeries, ShareDialog.ShareType.SHARE_VIDEO).show();
        } else if (videoBean.isMidan()) {
            new ShareDialog(this, videoBean, currentSeries, ShareDialog.ShareType.SHARE_MIDAN).show();
        }
    }

    private ApiCallback favoriteCallback =
            new ApiCallback() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    String info = response.optString("status_info");
                    if (!TextUtils.isEmpty(info)) {
                        org.common.android.util.LogUtils.show(info);
                    } else {
                        org.common.android.util.LogUtils.show("收藏成功");
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    org.common.android.util.LogUtils.show(content);
                }
            };

    /**
     * The index changes only when the series is found through indexOf, which uses VideoSeriesBean
     * equality. Resetting loadAttempts lets the script-injection steps in onPageFinished run again
     * for the new page.
     */
    public void onEvent(SeriesSelectedEvent event) {
        currentSeries = event.series;
        if (currentSeries != null) {
            int index = seriesList.indexOf(currentSeries);
            if (index >= 0) {
                seriesIndex = index;
            }
            loadAttempts = 0;
            webView.loadUrl(currentSeries.url);
        }
    }

    /**
     * The panel is created once and refreshed with the current video and series each time it is
     * shown.
     */
    public void onEvent(ShowDetailEvent event) {
        if (detailPanel == null) {
            detailPanel = new DetailPanel(this);
        }
        detailPanel.setData(videoBean, currentSeries);
        detailPanel.show();
    }

    /**
     * In landscape the controller gets the back press and the orientation goes to portrait
     * whatever it returns; in portrait the activity closes.
     */
    public void onEvent(BackEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playerController != null) {
                playerController.handleBackPressed();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    public void onEvent(PlayerErrorEvent event) {
        if (event != null) {
            Logger.d("#---------播放器播放错误 关闭播放器----------->" + event.error);
        }
        // Any player error hides the player. The activity closes only when the error is
        // ERROR_VIDEO_PLAY_COMPLETE and the screen is in landscape.
        hidePlayer();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && event.error == PlayerErrorEnum.ERROR_VIDEO_PLAY_COMPLETE) {
            finish();
        }
    }

    public void onEvent(VideoChangedEvent event) {
        // When the changed episode's URL differs from the URL loaded in the WebView, the counter
        // is reset so the next page finish runs the injection steps again; an empty WebView URL
        // leaves it unchanged.
        if (event != null && event.video != null && !TextUtils.isEmpty(event.video.url)) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && !event.video.url.equals(url)) {
                // 当前分集地址与正在播放的地址不同,加载错误次数设置为0
                loadAttempts = 0;
            }
        }
    }

    private Animation.AnimationListener enterAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Playback is requested only after the container has fully slid in.
            playSelected();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    private Animation.AnimationListener exitAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Stopping waits for the exit animation to end, so the player keeps running while it
            // slides out.
            if (playerController != null) {
                playerController.stop();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * 当前播放影片播放历史
     */
    private ResponseCallback<StatusBean> historyCallback = new ResponseCallback<StatusBean>() {
        @Override
        public void onSuccess(StatusBean response) {
            if (response == null) {
                return;
            }
            if (!response.isSuccess()) {
                org.common.android.util.LogUtils.show(VideoWebPlayerActivity.this, response.getStatus_info());
                return;
            }
            Logger.d("#---------保存播放历史成功------------>");
        }

        @Override
        public void onFailure(String error, Integer errorCode) {
            // With a code, it is appended in parentheses, so "timeout" with 504 shows
            // "timeout(504)".
            if (errorCode == null) {
                org.common.android.util.LogUtils.show(VideoWebPlayerActivity.this, error);
            } else {
                org.common.android.util.LogUtils.show(VideoWebPlayerActivity.this, error + "(" + errorCode + ")");
            }
        }
    };
    /**
     * 保存播放历史
     */
    private void saveHistory() {
        // Nothing is sent before any series, controller or positive position exists, so a video
        // that never started leaves no history. The position goes to the server as a string and is
        // also copied into videoStatus, which is created if missing, so the HistoryUpdateEvent
        // carries the latest point; history id and tid are both taken from the series id.
        if (!historySaved && currentSeries != null && playerController != null
                && playerController.getCurrentPosition() > 0) {
            Logger.d("添加播放历史：num:" + currentSeries.num + "\tpoint:" + playerController.getCurrentPosition());
            apiClient.addPlayHistory(videoBean.vid, videoBean.vtype,
                    currentSeries.num, playerController.getCurrentPosition() + "", historyCallback, null);
            if (videoStatus == null) {
                videoStatus = new VideoStatusBean();
            }
            HistoryBean hBean = videoStatus.getHistory();
            if (hBean == null) {
                hBean = new HistoryBean();
                videoStatus.setHistory(hBean);
            }
            hBean.setHistory_id(currentSeries.id);
            hBean.setNum(currentSeries.num);
            hBean.setPoint(playerController.getCurrentPosition());
            hBean.setVid(videoBean.vid);
            hBean.setTid(currentSeries.id);
            Logger.d("#----发送广播历史状态------>" + playerController.getCurrentPosition());
            EventBus.getDefault().e(
                    new HistoryUpdateEvent(videoStatus));
        }
    }

    /**
     * Starts the player with no prior status, so playSelected shows no resume notice.
     */
    public static void start(Context context, VideoBean videoBean, ArrayList<VideoSeriesBean> seriesList,
                             int seriesIndex) {
        startWithStatus(context, videoBean, null, seriesList, seriesIndex);
    }

    /**
     * Writes the extras under the same keys onCreate reads; seriesIndex must be within the list,
     * or onCreate finishes at once.
     */
    public static void startWithStatus(Context context, VideoBean videoBean, VideoStatusBean videoStatus,
                                       ArrayList<VideoSeriesBean> seriesList,
                                       int seriesIndex) {
        Intent intent = new Intent(context, VideoWebPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SeriesIndex", seriesIndex);
        bundle.putParcelable("VideoBean", videoBean);
        bundle.putParcelableArrayList("SeriesBean", seriesList);
        bundle.putSerializable("VideoStatusBean", videoStatus);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
