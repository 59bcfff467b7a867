/*
 * Hosts a web view for video pages and turns a page into a saveable video. After each page
 * finishes, an injected script reports page data through the "inmi" interface to jsCallback.
 * jsCallback stores the data as the shared playable and sends its status to the handler, which
 * shows or hides the playable menu. Menu buttons act when their release animation ends: Play opens
 * the player, Create opens the playlist dialog, Add submits a favorite. If no usable URL is ready
 * yet, pendingAction defers the action until the next script callback, and the helper classes
 * share state through the package-private fields.
 */
package cn.prisarex.inmi.videobrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.MidanCompleteActivity;
import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.activity.WebViewPlayerActivity;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.test.api.VideoApi;
import cn.prisarex.inmi.videobrowser.bean.Result;
import cn.prisarex.inmi.videobrowser.bean.WebAppInterface;

import com.google.gson.Gson;

import java.util.ArrayList;

public class VideoBrowserFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, WebAppInterface.Callback {

	View playableMenu;
	/**
	 * Shared with the web clients and the handler; it is replaced on each non-null script result
	 * and cleared at each page start.
	 */
	Result.Playable playable = new Result.Playable();
	Animation exitAnimation;
	NavigationBarPhone navBar;
	/**
	 * Mirrors onResume and onPause so the handler updates progress only while the fragment is
	 * visible.
	 */
	boolean resumed;
	WebView webView;
	/**
	 * Set once the menu has been shown for the current page; a page start or a status other than 1
	 * resets it.
	 */
	boolean titleResolving;
	/**
	 * What-code for progress messages; handleMessage tests it before any status code.
	 */
	static int progressWhat = -546;
	Activity activity;
	/**
	 * Set when a button needs a playable URL that is not ready; jsCallback consumes it once.
	 */
	boolean pendingAction = false;
	Handler handler = new VideoStatusHandler(this);
	private boolean menuInitialized;
	private Animation enterAnimation;
	/**
	 * Built in onAttach from a string resource whose "js-url" placeholder is replaced by the
	 * script address.
	 */
	private String javascriptLink;
	private final String defaultScriptUrl = "http://files.example/js/video_info_20150130.js";
	private TextView playText;
	private TextView createText;
	private TextView addText;
	BrowserMainFragment.WebPageController pageListener;
	private Animation scaleIn;
	private Animation scaleOut;
	private boolean touchCancelled;
	/**
	 * The menu button last released; handlePlayable uses it to choose the deferred action.
	 */
	private int lastClickedId;
	private WebAppInterface jsInterface = new WebAppInterface(this);
	private WebViewClient webViewClient = new VideoWebViewClient(this);
	private WebChromeClient chromeClient = new VideoChromeClient(this);

	private VideoAddDialog.VideoAddDialogListener dialogListener = new PlaylistDialogListener(
			this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		navBar = (NavigationBarPhone) activity.getActionBar().getCustomView();

		// Site rules may supply the script address; an empty value falls back to the default.
		String url = SiteRulesManager.getInstance().getParseWebPageJs();
		if (TextUtils.isEmpty(url)) {
			url = defaultScriptUrl;
		}
		// The time query changes the script URL on every attach, so caches cannot serve an earlier
		// copy under the same URL.
		this.javascriptLink = getResources()
				.getString(R.string.video_browser_javascript_link)
				.replace("js-url",
						url + "?time=" + System.currentTimeMillis());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		scaleIn = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
		scaleOut = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out);
		return inflater.inflate(R.layout.fragment_webview, container,
                false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments the page is blank; with arguments but no "url" key, getString yields
		// null.
		String url = args != null ? args.getString("url")
				: "about:blank";
		enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter);
		exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit);
		playableMenu = view.findViewById(R.id.PlayableMenu);
		webView = (WebView) view.findViewById(R.id.WebView);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings websettings = webView.getSettings();
		websettings.setDomStorageEnabled(true);
		websettings.setJavaScriptEnabled(true);
		websettings.setDisplayZoomControls(false);
		websettings.setBuiltInZoomControls(true);
		websettings.setSupportZoom(true);
		webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
		webView.setOnTouchListener(new MenuTouchListener(this));
		// WebAppInterface holds this fragment as its callback, so whatever the script reports
		// under the name "inmi" arrives in jsCallback.
		webView.addJavascriptInterface(jsInterface, "inmi");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		webView.onPause();
		activity.setProgressBarVisibility(false);
	}

	public void setPageListener(BrowserMainFragment.WebPageController listener) {
		pageListener = listener;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		lastClickedId = id;
		if (id == R.id.Playable) {
			if (playableMenu.getVisibility() == View.VISIBLE) {
				hideMenu();
			} else {
				// Opening the menu disables the nav bar's playable button; hideMenu turns it back
				// on.
				showMenu(playable.title);
				navBar.setPlayable(false);
			}
		} else if (id == R.id.Close) {
			hideMenu();
		}
	}

	public WebView getWebView() {
		return webView;
	}

	public void goBack() {
		webView.goBack();
	}

	void loadScript(WebView webView) {
		// Running javascriptLink as a javascript: URL loads the parsing script into the current
		// page.
		webView.loadUrl("javascript:" + javascriptLink);
	}

	@Override
	public void jsCallback(String json) {
		// Results that arrive while the fragment is not resumed are dropped, and pendingAction
		// stays set.
		if (isResumed()) {
            Result.Playable p = new Gson().fromJson(json, Result.Playable.class);
			// A null result, for example from json "null", matters only when an action is waiting;
			// it then fails through handlePlayable(null).
			if (p == null) {
				if (pendingAction) {
					pendingAction = false;
					handlePlayable(null);
				}
			} else {
                playable = p;
				if (pendingAction) {
					pendingAction = false;
					handlePlayable(p);
				}
				// This is sent after any deferred action. VideoStatusHandler uses status 1 to show
				// or refresh the menu, and any other value hides it.
				handler.sendEmptyMessage(p.status);
			}
		}
	}

	private void handlePlayable(Result.Playable p) {
		LoadingDialogHelper.dismissLoading();
		if (p == null || !p.isPlayable()) {
			org.common.android.util.LogUtils.show("请稍后再试...");
		} else {
			// The placeholder title set while a matching page resolves is replaced by the page
			// title before the video is used.
			if("视频解析中...".equals(p.title)) {
				p.title = webView.getTitle();
			}
			// Only Create, Play and Add have deferred actions. Add is posted to the handler, so
			// the submission runs on a later pass of the main loop.
			switch (lastClickedId) {
				case R.id.Create:
					saveToCollection(p);
					break;
				case R.id.Play:
					openPlayer(p);
					break;
				case R.id.Add:
					handler.post(new AddVideoTask(this, p));
					break;
				default:
					break;
			}
		}
	}

	final void hideMenu() {
		// The guard stops repeated calls from replaying the exit animation or turning the nav
		// button back on.
		if (playableMenu.getVisibility() == View.VISIBLE) {
			navBar.setPlayable(true);
			playableMenu.startAnimation(exitAnimation);
			playableMenu.setVisibility(View.GONE);
		}
	}

	void showMenu(String title) {
		// Listeners and button views are wired only on the first show; onDestroy resets the flag.
		if (!menuInitialized) {
			menuInitialized = true;
			navBar.findViewById(R.id.Playable).setOnClickListener(this);
            View party = playableMenu;
            party.findViewById(R.id.Close).setOnClickListener(this);
            playText = (TextView) party.findViewById(R.id.Play);
            createText = (TextView) party.findViewById(R.id.Create);
            addText = (TextView) party.findViewById(R.id.Add);
			playText.setOnTouchListener(this);
			createText.setOnTouchListener(this);
			addText.setOnTouchListener(this);
		}
		TextView titleView = (TextView) playableMenu
				.findViewById(R.id.Title);
		titleView.setText(title);
		// The enter animation plays only on the change from GONE to VISIBLE; a menu that is
		// already visible only gets the new title.
		if (playableMenu.getVisibility() == View.GONE) {
			playableMenu.setVisibility(View.VISIBLE);
			playableMenu.startAnimation(enterAnimation);
		}
	}

	private void openPlayer(Result.Playable p) {
		if (activity == null) {
			org.common.android.util.LogUtils.show("视频解析出错，播放器无法播放");
			return;
		}
		hideMenu();
		Intent intent = new Intent(activity, WebViewPlayerActivity.class);
		intent.setAction("inmi.action.WEBVIDEO");
		String url = p.fixUrl();
		intent.setData(Uri.parse(url));
		intent.putExtra("videoName", p.title);
		activity.startActivity(intent);
	}

	final void saveToCollection(Result.Playable p) {
		VideoBean videoBean = new VideoBean();
		videoBean.name = p.title;
		videoBean.cover = p.image;
		videoBean.desc = p.desc;
		videoBean.url = p.fixUrl();
		ArrayList<VideoBean> list = new ArrayList<>();
		list.add(videoBean);
		MidanCompleteActivity.start(getActivity(), list, 3);
	}

	final void submitCollection(Dialog dialog, String videourl, String videotitle, String type,
                                String mcid, String vid, String imgurl, String collectName) {
		// Each submission gets its own response handler, which carries the dialog and the message
		// to use on success.
		new VideoApi().addVideoFavorite(videourl, videotitle, type, mcid, vid, imgurl,
				new CollectResponseHandler(this, dialog, collectName));
	}

	@Override
	public void onDestroy() {
		menuInitialized = false;
		destroyWebView();
		super.onDestroy();
	}

	public void destroyWebView() {
		// The last URL is kept on the nav bar's tag before the web view is destroyed. The nav bar
		// is then reset to an untitled, idle state.
		navBar.setTag(webView.getUrl());
		pageListener.goBack();
		webView.stopLoading();
		webView.clearHistory();
		webView.clearCache(true);
		webView.destroy();
		activity.setProgress(100);
		navBar.onPageFinished();
		navBar.setPlayable(false);
		activity.setProgressBarVisibility(false);
		navBar.setTitle(null);
		navBar.setText(null);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		org.common.android.util.LogUtils.d(this);
		try {
			java.lang.reflect.Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Tracks a press on a menu button. Down starts the shrink animation, and up plays the
		// release animation unless the press was cancelled. Moving outside the bounds plays the
		// release and cancels; moving back in restarts the press.
		int action = event.getAction();
		int width = playText.getWidth();
		int height = playText.getHeight();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchCancelled = false;
				startPressAnimation(view);
				break;
			case MotionEvent.ACTION_UP:
				if (!touchCancelled) {
					endPressAnimation(view);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				// Bounds come from playText's size. For a 100x40 button, a move to (120, 10) has x
				// > width, so the press is cancelled.
				if (x < 0 || y < 0 || x > width || y > height) {
					if (!touchCancelled) {
						endPressAnimation(view);
						touchCancelled = true;
					}
				} else if (touchCancelled) {
					touchCancelled = false;
					startPressAnimation(view);
				}

				break;
		}
		return true;
	}

	private void startPressAnimation(View view) {
		// Each press clears the other two buttons' animations, so only the touched button scales.
		switch (view.getId()) {
			case R.id.Play:
				createText.clearAnimation();
				addText.clearAnimation();
				playText.startAnimation(scaleIn);
				break;
			case R.id.Create:
				playText.clearAnimation();
				addText.clearAnimation();
				createText.startAnimation(scaleIn);
				break;
			case R.id.Add:
				playText.clearAnimation();
				createText.clearAnimation();
				addText.startAnimation(scaleIn);
				break;
		}
	}

	private void endPressAnimation(View view) {
		switch (view.getId()) {
			case R.id.Play:
				createText.clearAnimation();
				addText.clearAnimation();
				playText.startAnimation(scaleOut);
				break;
			case R.id.Create:
				playText.clearAnimation();
				addText.clearAnimation();
				createText.startAnimation(scaleOut);
				break;
			case R.id.Add:
				playText.clearAnimation();
				createText.clearAnimation();
				addText.startAnimation(scaleOut);
				break;
		}
		// The listener is placed on the shared scaleOut; its end runs the action for the view of
		// the latest release.
		scaleOut.setAnimationListener(new AnimationEndListener(view));
	}

	private class AnimationEndListener implements Animation.AnimationListener {
		private View anchorView;

		private AnimationEndListener(View anchorView) {
			this.anchorView = anchorView;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A press that slid off the button before release does nothing.
			if (!touchCancelled) {
				int id = anchorView.getId();
				lastClickedId = id;
				if("视频解析中...".equals(playable.title)) {
					playable.title = webView.getTitle();
				}
				if (id == R.id.Play) {
					openPlayer(playable);
				} else if (id == R.id.Create) {
					hideMenu();
					VideoAddDialog dialog = new VideoAddDialog(getActivity());
					dialog.show();
					dialog.setCallback(dialogListener);
				} else if (id == R.id.Add) {
					// This is the same deferral as the dialog action: the script reruns, and
					// handlePlayable later posts an AddVideoTask.
					if (playable.isPlayable()) {
						submitCollection(null, playable.fixUrl(), playable.title, "1", null, null, playable.image, null);
					} else {
						pendingAction = true;
						LoadingDialogHelper.showLoading(getActivity());
						loadScript(webView);
					}
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
