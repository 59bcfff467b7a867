/*
 * Drives the browser tab of MainActivity from start to finish. A seeded user logs in through
 * LoginFlow, and openBrowser waits for the page-parsing script from the app config and switches to
 * tab 2. Robolectric's WebView renders nothing, so visit() types a URL into the action bar's
 * NavigationBarPhone and then calls the WebViewClient and WebChromeClient callbacks itself.
 * answer() takes the part of the page script by calling the "inmi" JavaScript interface with a
 * JSON result. The playable menu this opens leads to the web player, the favourites and a new
 * playlist. tearDown settles Backend and clears the session and the MediaPlayer shadow's static
 * state, since both outlive the test.
 */
package cn.prisarex.inmi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.LoginFlow;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.videobrowser.BrowserMainFragment;
import cn.prisarex.inmi.videobrowser.NavigationBarPhone;
import cn.prisarex.inmi.videobrowser.bean.WebAppInterface;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main screen's 浏览 tab against the backend stand-in and the pages of its site. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	private MainActivity main;

	/** Logs in from the launcher, waits for the app config that logging in fetches, and opens the browser tab. */
	private BrowserMainFragment openBrowser() throws Exception {
		main = LoginFlow.main("13800000001");
		// The play-page handling relies on the parse script from the app config, so the test waits
		// until SiteRulesManager holds it before opening the tab.
		Backend.await(() -> SiteRulesManager.getInstance().getParseWebPageJs() != null);
		main.getBottomBar().performTabClick(R.id.BottomBarApp, 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The fragment is looked up by "drawer:2", the tag of the tab at index 2.
		return (BrowserMainFragment) main.getSupportFragmentManager().findFragmentByTag("drawer:2");
	}

	@After
	public void tearDown() {
		Backend.settle();
		AccountSession.getInstance().clearSession();
		ShadowMediaPlayer.resetStaticState();
	}

	private WebView web(BrowserMainFragment browser) {
		return (WebView) browser.getView().findViewById(R.id.WebView);
	}

	/** Opens url, typed without its http:// (host:port/...), through the address bar, and plays the WebView's part of loading a page with that title. */
	private WebView visit(BrowserMainFragment browser, String url, String title) {
		NavigationBarPhone bar = (NavigationBarPhone) main.getActionBar().getCustomView();
		bar.getInputEditText().requestFocus();
		bar.getInputEditText().setText(url.substring("http://".length()));
		// IME_ACTION_GO is the keyboard's Go action, and it submits the address.
		bar.getInputEditText().onEditorAction(EditorInfo.IME_ACTION_GO);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		WebView web = web(browser);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The callbacks run in the order of a real load (started, title, finished), so the
		// fragment has the title before the page finishes.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return web;
	}

	@Test
	public void aLinkFromTheGridLoadsInTheWebView() throws Exception {
		BrowserMainFragment browser = openBrowser();
		ViewPager pager = (ViewPager) browser.getView().findViewById(R.id.ViewPager);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.GridView);
		// Clicks the tile at position 1; it is expected to link to video.example.com.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		WebView web = web(browser);
		assertEquals("http://video.example.com/", shadowOf(web).getLastLoadedUrl());

		// Going back shows the tile pager again, and Forward reloads the same URL.
		main.findViewById(R.id.GoBack).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(pager.isShown());
		main.findViewById(R.id.Forward).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("http://video.example.com/", shadowOf(web(browser)).getLastLoadedUrl());
	}

	@Test
	public void theAppConfigsRulesMakeAPlayPageOfferItsVideoAndTheIndexPageNot() throws Exception {
		BrowserMainFragment browser = openBrowser();
		// The index page is not a play page, so the menu stays GONE; only the play page shows it.
		visit(browser, site() + "/site/index.html", "视频站");
		View menu = browser.getView().findViewById(R.id.PlayableMenu);
		assertEquals(View.GONE, menu.getVisibility());
		visit(browser, site() + "/site/play/20001.html", "星海旅人");
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	/** Opens the site's play page of vid, and answers for its script with a title of the user's own: the menu, shown. */
	private View answer(BrowserMainFragment browser, String vid, String title, String image) {
		String url = site() + "/site/play/" + vid + ".html";
		WebView page = visit(browser, url, "片名");
		// A play page makes the fragment load parse.js with a time query into the WebView.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains(site() + "/site/parse.js?time="));
		WebAppInterface inmi = (WebAppInterface) shadowOf(page).getJavascriptInterface("inmi");
		// The JSON mimics the page script's reply: status 1, title, image, url and an empty desc.
		// title and image are pasted in unescaped, so they must contain no quote characters.
		inmi.callJava("{\"status\":1,\"title\":\"" + title + "\",\"image\":\"" + image + "\",\"url\":\"" + url + "\",\"desc\":\"\"}");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View menu = browser.getView().findViewById(R.id.PlayableMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(title, ((TextView) menu.findViewById(R.id.Title)).getText().toString());
		return menu;
	}

	@Test
	public void thePageScriptsAnswerOpensTheMenuAndPlayPlaysThePageInTheWebPlayer() throws Exception {
		View menu = answer(openBrowser(), "20002", "我的小城", "");
		// Buttons in the menu are pressed with a touch DOWN/UP pair through press(), not
		// performClick.
		press(menu.findViewById(R.id.Play));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(site() + "/site/play/20002.html", play.getDataString());
		assertEquals("我的小城", play.getStringExtra("videoName"));

		// Reuses PlayFlowTest's setup and its playing() helper to reach the MediaPlayer that the
		// web player starts.
		PlayFlowTest player = new PlayFlowTest();
		player.setUp();
		Activity web = Robolectric.buildActivity(WebViewPlayerActivity.class, play).setup().get();
		assertEquals(PlayFlowTest.media("20002-1.mp4?q=smooth"), shadowOf(player.playing(web)).getDataSource());
	}

	@Test
	public void anEmptyAnswerFromThePageScriptLeavesTheMenuClosed() throws Exception {
		BrowserMainFragment browser = openBrowser();
		WebView page = visit(browser, site() + "/site/index.html", "视频站");
		((WebAppInterface) shadowOf(page).getJavascriptInterface("inmi")).callJava("");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, browser.getView().findViewById(R.id.PlayableMenu).getVisibility());
	}

	@Test
	public void collectingThePageAddsItToTheFavouritesWebVideos() throws Exception {
		View menu = answer(openBrowser(), "20003", "收藏的网页片", "");
		press(menu.findViewById(R.id.Add));
		// Collecting is asynchronous, so the test waits until the success toast shows.
		Backend.await(() -> "采集成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = PlaylistsTest.webVideoFavourites(main);
		// The position skips the header rows, so this is the first data row.
		VideoBean collected = (VideoBean) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals("收藏的网页片", collected.name);
		assertEquals(site() + "/site/play/20003.html", collected.url);
	}

	@Test
	public void aPlaylistMadeFromThePageHoldsItsVideo() throws Exception {
		String image = Backend.baseUrl() + "/pic/still-20004-1.png";
		View menu = answer(openBrowser(), "20004", "做成片单的片", image);
		press(menu.findViewById(R.id.Create));
		// Confirms with the Create button of the dialog that the menu's Create opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.Create).performClick();
		// LoginFlow.next checks the application's started activities first, then those of main.
		MidanCompleteActivity create = LoginFlow.next(main, MidanCompleteActivity.class);
		VideoBean video = create.getIntent().<VideoBean>getParcelableArrayListExtra(MidanCompleteActivity.VIDEO_LIST_KEY).get(0);
		assertEquals("做成片单的片", video.name);
		assertEquals(site() + "/site/play/20004.html", video.url);
		((EditText) create.findViewById(R.id.edit_title)).setText("网页片单");
		create.findViewById(R.id.text_complete).performClick();
		// The create screen finishes once the playlist has been saved.
		Backend.await(create::isFinishing);
		VideoBean made = PlaylistsTest.myPlaylists(main).adapter.getItem(0);
		assertEquals("网页片单", made.name);
		assertEquals(image, made.cover);
		// roomVids gives the room's video IDs separated by commas; this playlist holds exactly
		// one.
		assertEquals(1, Backend.roomVids(made.vid).split(",").length);
	}

	@Test
	public void aWebUrlIntentOpensItsUrlInTheBrowserTabOfANewMainScreen() throws Exception {
		openBrowser();
		String url = site() + "/site/index.html";
		// An intent with WEB_URL_ACTION and the URL as its data starts a second MainActivity on
		// the browser tab.
		Intent intent = new Intent(main, MainActivity.class).setAction(MainActivity.WEB_URL_ACTION).setData(Uri.parse(url));
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		BrowserMainFragment browser = (BrowserMainFragment) main.getSupportFragmentManager().findFragmentByTag("drawer:2");
		assertTrue(browser.isVisible());
		assertEquals(url, shadowOf(web(browser)).getLastLoadedUrl());
	}

	private static void press(View button) {
		long t = android.os.SystemClock.uptimeMillis();
		// DOWN and UP share the down time t, land at (1, 1) inside the view and are 50 ms apart,
		// so the view takes them as a tap. The 2-second idle then lets the click handler run.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static String site() {
		return Backend.baseUrl().replace("127.0.0.1", "localhost");
	}
}
