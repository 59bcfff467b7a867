/*
 * Runs a two-tab in-app browser. Tab 0 is a LinksFragment grid of sites and tab 1 is a
 * VideoBrowserFragment holding a WebView; TabManager switches between them. Input comes from the
 * NavigationBarPhone in the activity's action bar (focus, editor and Go events) and from the
 * DrawerActivity bottom bar (back, forward, refresh, home), whose enabled state updateNavButtons
 * sets from the current tab and the cached webView. Every page load passes through loadUrl, which
 * moves to the browser tab and then loads the URL or defers it. onAttach must bind navigationBar
 * before onViewCreated, because bindGoButton and updateNavButtons use it.
 */
package cn.prisarex.inmi.videobrowser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.DrawerActivity;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.fragment.KeyEventFragment;
import cn.prisarex.inmi.fragment.LinksFragment;
import cn.prisarex.inmi.fragment.TabManager;
import cn.prisarex.inmi.util.UiHelper;
import cn.prisarex.inmi.util.UrlHelper;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.view.BottomBar;
import cn.prisarex.inmi.videobrowser.bean.Result;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class BrowserMainFragment extends KeyEventFragment implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {
	private TabPagerAdapter tabAdapter;
	private TabManager switcher;
	private View whiteCover;
	private Activity activity;
	private NavigationBarPhone navigationBar;
	/**
	 * Created lazily the first time the URL input gains focus in the browser tab, then reused.
	 */
	private VideoGridPager popup;
	private BottomBar toolbarViews;
	private WebPageController controller = new BrowserMainFragmentListener(this);
	/**
	 * The last WebView obtained from the browser tab. It stays set after returning to the links
	 * tab, where it makes the Forward button usable.
	 */
	private WebView webView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The host activity must be a DrawerActivity, or this cast throws.
		toolbarViews = ((DrawerActivity) activity).getBottomBar();
		bindNavigationBar(activity);
	}

	private void bindNavigationBar(Activity activity) {
		// The action bar's custom view must be a NavigationBarPhone, or this cast throws.
		navigationBar = (NavigationBarPhone) activity.getActionBar().getCustomView();
		navigationBar.setOnFocusChangeListener(this);
		navigationBar.setEditorAction(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.browser_fragment_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		whiteCover = view.findViewById(R.id.WhiteCover);
		tabAdapter = new TabPagerAdapter(getChildFragmentManager(), getActivity());
		switcher = new TabManager(getChildFragmentManager(), tabAdapter);
		// Tab order matters: index 0 must be the links tab and index 1 the browser. loadUrl calls
		// selectTab(1), and showFirstTab returns to the links.
		TabPagerAdapter.TabInfo info = new TabPagerAdapter.TabInfo(LinksFragment.class, null, null);
		tabAdapter.addTab(info);
		info = new TabPagerAdapter.TabInfo(VideoBrowserFragment.class, null, null);
		tabAdapter.addTab(info);
		LinksFragment fragment = (LinksFragment) switcher.selectTab(0);
		fragment.setItemClickListener(this);
		bindGoButton();
		updateNavButtons();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true (consumes the action) only when the trimmed input is non-empty. For
		// example, "  " trims to "", so nothing loads and false lets default handling continue.
		boolean goABC = false;
		String url = navigationBar.getInputText();
		if (!TextUtils.isEmpty(url)) {
			goABC = true;
			navigationBar.clearFocus();
			UiHelper.hideSoftInput(activity, navigationBar);
			loadUrl(url);
		}
		return goABC;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the browser tab uses the white cover overlay, so focus changes on the links tab do
		// nothing.
		if (switcher.getCurrentFragment() instanceof VideoBrowserFragment) {
			if (hasFocus) {
				if (popup == null) {
					popup = new VideoGridPager(activity, (ViewGroup) whiteCover, this);
				}
				whiteCover.setVisibility(View.VISIBLE);
			} else if (popup != null) {
				// Losing focus only hides the cover; the popup is kept for the next focus.
				boolean shown = whiteCover.getVisibility() == View.VISIBLE;
				if (shown) {
					whiteCover.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		navigationBar.clearFocus();
		UiHelper.hideSoftInput(activity, navigationBar);
		// Items must be Result.Link. loadUrl returns the formatted URL, its host is mapped to a
		// domain, and that domain is sent as the analytics event name.
		Result.Link link = (Result.Link) ((Adapter) adapter.getAdapter()).getItem(position);
		String url = loadUrl(link.url);
		SiteRulesManager manager = SiteRulesManager.getInstance();
		String host = SiteRulesManager.extractHost(url);
		final String domain = manager.toDomain(host);
		MobclickAgent.onEvent(getActivity().getApplicationContext(), domain);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Fragment fragment = switcher.getCurrentFragment();
		// When hidden, key callbacks are unregistered so back presses stop reaching this fragment,
		// and the current tab's fragment is paused by hand. Showing reverses both steps.
		if (hidden) {
			registerKeyCallback(null);
			fragment.onPause();
		} else {
			fragment.onResume();
			bindGoButton();
		}
	}

	private void bindGoButton() {
		View go = navigationBar.findViewById(R.id.Go);
		go.setOnClickListener(this);
		// Registering here is what routes back presses to onKeyDown.
		registerKeyCallback(this);
	}

	final void updateNavButtons() {
		Fragment current = switcher.getCurrentFragment();
		// On the links tab, Forward is enabled only once a WebView has been used, so it can return
		// to the last page. Back, refresh and home are disabled.
		if (current instanceof LinksFragment) {
			if (webView == null) {
				View v = toolbarViews.findView(R.id.Forward);
				v.setEnabled(false);
			} else {
				View v = toolbarViews.findView(R.id.Forward);
				v.setEnabled(true);
			}

			toolbarViews.findView(R.id.GoBack).setEnabled(false);
			toolbarViews.findView(R.id.Refresh).setEnabled(false);
			toolbarViews.findView(R.id.Home).setEnabled(false);

		} else {

			toolbarViews.findView(R.id.GoBack).setEnabled(true);
			VideoBrowserFragment browser = (VideoBrowserFragment) switcher.getCurrentFragment();
			View v = toolbarViews.findView(R.id.Forward);
			// The WebView is queried only after the browser fragment has resumed. Until then
			// Forward stays disabled.
			if (browser.isResumed()) {
				webView = browser.getWebView();
				v.setEnabled(webView.canGoForward());
			} else {
				v.setEnabled(false);
			}
			toolbarViews.findView(R.id.Refresh).setEnabled(true);
			toolbarViews.findView(R.id.Home).setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Go) {
			onGoPressed();
		} else {
			Fragment current = switcher.getCurrentFragment();
			// Fetches the WebView lazily if a button is pressed before any loadUrl. If webView is
			// still null, the bottom-bar buttons do nothing.
			if (webView == null && current instanceof VideoBrowserFragment) {
				webView = ((VideoBrowserFragment) current).getWebView();
			}
			if (webView != null) {
				switch (v.getId()) {
				case R.id.GoBack:
					navigationBar.clearFocus();
					// With no history left, back returns to the links tab instead of leaving the
					// browser.
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						if (current instanceof VideoBrowserFragment) {
							switcher.showFirstTab();
						}
					}
					break;
				case R.id.Forward:
					navigationBar.clearFocus();
					if (current instanceof LinksFragment) {
						// On the links tab, Forward reloads the URL kept in the navigation bar's
						// tag, if one was stored.
						Object url = navigationBar.getTag();
						if (url != null) {
							loadUrl((String) url);
						}
					} else {
						webView.goForward();
					}
					break;
				case R.id.Refresh:
					navigationBar.clearFocus();
					webView.reload();
					break;
				case R.id.Home:
					navigationBar.clearFocus();
					if (current instanceof VideoBrowserFragment) {
						switcher.showFirstTab();
					}
					break;
				}
			}
		}

	}

	private void onGoPressed() {
		Fragment current = switcher.getCurrentFragment();
		if (current instanceof LinksFragment) {
			navigationBar.clearFocus();
			UiHelper.hideSoftInput(activity, navigationBar);
		} else if (current instanceof VideoBrowserFragment) {
			// In the browser tab, a first Go press only dismisses a visible cover. Otherwise Go
			// returns to the links tab.
			boolean hide = popup != null && whiteCover.getVisibility() == View.VISIBLE;
			navigationBar.clearFocus();
			UiHelper.hideSoftInput(activity, navigationBar);
			if (hide) {
				whiteCover.setVisibility(View.GONE);
			} else {
				switcher.showFirstTab();
			}
		}
	}

	public String loadUrl(String url) {
		Fragment first = switcher.getCurrentFragment();
		// Switches to the browser tab first when the links tab is showing.
		if (first instanceof LinksFragment) {
			first = switcher.selectTab(1);
		}
		VideoBrowserFragment browser = (VideoBrowserFragment) first;
		url = UrlHelper.formatUrl(url);
		webView = browser.getWebView();
		// A browser that has not resumed gets the URL through its arguments instead of an
		// immediate loadUrl.
		if (browser.isResumed()) {
			webView.loadUrl(url);
		} else {
			Bundle arg = new Bundle();
			arg.putString("url", url);
			browser.setArguments(arg);
		}
		browser.setPageListener(controller);
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			View go = navigationBar.findViewById(R.id.Go);
			// Go is visible only while the URL input has focus, so back first leaves editing
			// before it navigates.
			if (go.getVisibility() == View.VISIBLE) {
				go.performClick();
				return true;
			}
			Fragment current = switcher.getCurrentFragment();
			// In the browser tab, back walks the page history, then returns to the links tab. On
			// the links tab, the event falls through to the superclass.
			if (current instanceof VideoBrowserFragment) {
				VideoBrowserFragment fragment = (VideoBrowserFragment) current;
				WebView web = fragment.getWebView();
				if (web.canGoBack()) {
					fragment.goBack();
				} else {
					switcher.showFirstTab();
				}
				return true;
			}
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		org.common.android.util.LogUtils.d(this);
		// Clear the child fragment manager so that a re-attached fragment gets a new one
		Field childFragmentManager;
		try {
			// Depends on the support Fragment's private field name. If that field is absent,
			// detaching throws a RuntimeException.
			childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Page callbacks handed to VideoBrowserFragment through setPageListener on every loadUrl. The
	 * instance used here is a BrowserMainFragmentListener built with this fragment.
	 */
	public interface WebPageController {
		public void reset();

		public void goBack();
	}

}
