/*
 * Shows an actor with a photo header over three tabs of fragments: profile, works and related
 * people. The fragments report their list scrolls through ScrollListener. onListScroll then slides
 * the header up to a fixed limit and fades in the title bar background as it goes. A one-photo
 * request starts at launch with ActorPhotoCallback. A header click opens ActorPhotoActivity only
 * when photoCount is positive.
 */
package cn.prisarex.inmi.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.fragment.ActorCooperationFragment;
import cn.prisarex.inmi.fragment.ActorDetailFragment;
import cn.prisarex.inmi.fragment.ActorWorksFragment;
import cn.prisarex.inmi.fragment.ScrollListener;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.DetailRadioGroupIndicator;
import cn.prisarex.inmi.widget.TitleBar;

import com.android.volley.toolbox.NetworkImageView;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

public class ActorDetailActivity extends BaseFragmentActivity 
		implements View.OnClickListener, ScrollListener {
	
	/**
	 * Header height in pixels. getScrollY adds it once the list's first row has scrolled out of
	 * view.
	 */
	private int headerHeight;
	/**
	 * Negative limit for the header's upward shift, set to minus the minimum header height plus
	 * the action bar size. With 200 px and 112 px it is -88, so the header can move up at most 88
	 * px.
	 */
	private int scrollThreshold;
	/**
	 * Zero means the size has not been resolved yet.
	 */
	private int cachedActionBarSize;
	
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	View header;
	private View headerBg;
	NetworkImageView actorPhotoBg;
	private TitleBar titleBar;
	
	private String actorId;
	private String actorName;
	private String actorPhotoCount;
	int photoCount;
	private TypedValue typedValue = new TypedValue();
	
	boolean firstLoad = true;	
	
	private ResponseCallback<StatusBean<PageModel<ActorPhotoBean>>> photoCallback 
			= new ActorPhotoCallback(ActorDetailActivity.this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actor_detail);
		actorId = getIntent().getStringExtra("actorId");
		actorName = getIntent().getStringExtra("actorName");
		actorPhotoCount = getIntent().getStringExtra("actorPhotoCount");
		// Without an actor id the screen closes before any view is set up.
		if (TextUtils.isEmpty(actorId)) {
			finish();
			return;
		}
		initHeader();
		initActionBar();
		loadPhotos();
	}
	
	private void initHeader() {
		int minHeaderHeight = getResources()
				.getDimensionPixelSize(R.dimen.min_header_height);
		headerHeight = getResources()
				.getDimensionPixelSize(R.dimen.actor_header_height);
		// getActionBarSize is called here before initActionBar, so it works from the theme alone.
		scrollThreshold = -minHeaderHeight + getActionBarSize();
		actorPhotoBg = (NetworkImageView) 
				findViewById(R.id.actor_photo_bg);
		header = findViewById(R.id.header);
		header.setOnClickListener(this);
		headerBg = findViewById(R.id.header_bg);
		initViewPager(getSupportFragmentManager(), ActorDetailActivity.this);
	}
	
	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		titleBar = new TitleBar(ActorDetailActivity.this);
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.actor_detail_actionbar_shape));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(ActorDetailActivity.this);
		titleBar.setTitle(actorName);
	}
	
	@SuppressLint("WrongViewCast")
	private void initViewPager(android.support.v4.app.FragmentManager fragmentManager, 
			Context context) {
		viewPager = (ViewPager) findViewById(R.id.ViewPager);
		pagerAdapter = new TabPagerAdapter(fragmentManager, context);
		Bundle args = new Bundle();
		args.putString("actorId", actorId);
		args.putString("actorName", actorName);
		String[] tabNames = { "影人资料", "主要作品", "相关影人" };
		pagerAdapter.addTab(
				new TabPagerAdapter.TabInfo(ActorDetailFragment.class, 
						tabNames[0], args));
		pagerAdapter.addTab(
				new TabPagerAdapter.TabInfo(ActorWorksFragment.class, 
						tabNames[1], args));
		pagerAdapter.addTab(
				new TabPagerAdapter.TabInfo(ActorCooperationFragment.class, 
						tabNames[2], args));
		// Every tab fragment reports its list scrolls back to this activity.
		pagerAdapter.setFragmentListener(ActorDetailActivity.this);
		viewPager.setAdapter(pagerAdapter);
		DetailRadioGroupIndicator indicator = 
				(DetailRadioGroupIndicator) findViewById(R.id.tabs);
		indicator.setRadioGroupIndicatorCallback(
				new ActorTabListener(ActorDetailActivity.this));
		indicator.setViewPager(viewPager);
		indicator.setCheckedIndicatorPosition(0);
		// The limit equals the tab count, so all three fragments stay alive and keep their scroll
		// positions.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
	}
	
	public float getHeaderBottomY() {
		return header.getHeight() + header.getTranslationY();
	}

	@Override
	public void onScrollProgress(int arg0, int arg1, float arg2) {
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int position) {
	    // Only the visible tab's list moves the header. Scrolls from the other tabs are ignored.
	    if (viewPager.getCurrentItem() == position) {
	        // The header follows the list up but stops at scrollThreshold. With threshold -88, a
	        // scroll of 40 gives -40 and a scroll of 300 gives -88.
	        int newY = Math.max(-getScrollY(view), scrollThreshold);
	        header.setTranslationY(newY);
	        // The background's top padding moves with the header, so the visible strip stays the
	        // minimum header height below the shifted top.
	        int paddingTop = newY + getResources()
	        		.getDimensionPixelOffset(R.dimen.min_header_height);
	        headerBg.setPadding(0, paddingTop, 0, 0);
	        
	        // Both values are zero or negative, so the ratio runs from 0 when not moved to 1 at
	        // the limit. With -44 of -88 it is 0.5.
	        float offset = clamp(
	        		header.getTranslationY() / scrollThreshold, 0, 1);
	        // Offset 1 gives 255 and offset 0.5 gives 127. Offset 0 gives -1, which the max turns
	        // into 0.
	        float actionBarAlpha = offset * 256 - 1;
	        setTitleBarAlpha(Math.max(actionBarAlpha, 0));
	    }
	}
	
	/**
	 * Estimates scroll distance as if every row were as tall as the first visible child. First
	 * position 3, height 100 and top -40 give 40 + 300 + headerHeight. An empty list gives 0.
	 */
	public int getScrollY(AbsListView view) {
	    View c = view.getChildAt(0);
	    if (c == null) {
	        return 0;
	    }
	    int firstVisiblePosition = view.getFirstVisiblePosition();
	    int top = c.getTop();
	    int headerHeight = 0;
	    if (firstVisiblePosition >= 1) {
	        headerHeight = this.headerHeight;
	    }
	    return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}
	
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}
	
	public int getActionBarSize() {
		// The theme lookup runs only once, while the result stays nonzero.
		if (cachedActionBarSize != 0) {
			return cachedActionBarSize;
		}
		getTheme().resolveAttribute(android.R.attr.actionBarSize, 
				typedValue, true);
		cachedActionBarSize = TypedValue.complexToDimensionPixelSize(
				typedValue.data, getResources().getDisplayMetrics());
		return cachedActionBarSize;
	}
	
	private void setTitleBarAlpha(float alpha) {
		Drawable d = getResources().getDrawable(R.drawable.actionbar_bg);
		d.setAlpha((int) alpha);
		titleBar.setBackgroundDrawable(d);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header:
			// photoCount starts at 0, so nothing opens until something sets it to a positive
			// value.
			if (photoCount <= 0) {
				LogUtils.print("暂无剧照!");
				return;
			}
			Intent intent = new Intent(this, ActorPhotoActivity.class);
			intent.putExtra("actorId", actorId);
			intent.putExtra("actorName", actorName);
			// Sent as an int, which ActorPhotoActivity reads with getInt.
			intent.putExtra("actorPhotoCount", photoCount);
			startActivity(intent);
			break;
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void loadPhotos() {
		if (!TextUtils.isEmpty(actorName) && !TextUtils.isEmpty(actorId)) {
			// Page 1 with size 1 asks for a single photo, the first one.
			int page = 1;
			int size = 1;
			InMiApplication.getRequestManager().requestActorPhotos(actorName, actorId, page, size, photoCallback, null);
		}
	}
	
	/**
	 * The photo request gave no photo (message null for an empty list) or failed: the header keeps
	 * its default look and photoCount stays as it was, so the message is only logged.
	 */
	void handlePhotoError(String message) {
		LogUtils.d("actor photo: " + message);
	}
		
	private void loadImage(String url) {
		DebugConfig.log(url);
		// The returned address may be partial, so it is completed before NetworkImageView loads it
		// through Volley's shared ImageLoader.
		String photoUrl = UrlUtils.toFullImageUrl(url);
		actorPhotoBg.setImageUrl(photoUrl, VolleyManager.getInstance().getImageLoader());
	}

	
	/**
	 * Unlike the int sent from onClick, the photo count travels here as a String. CLEAR_TOP reuses
	 * an existing instance of this screen in the task.
	 */
	public static void start(Context context, String actorId, String actorName, String actorPhotoCount) {
		Intent i = new Intent(context, ActorDetailActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("actorId", actorId);
		i.putExtra("actorName", actorName);
		i.putExtra("actorPhotoCount", actorPhotoCount);
		context.startActivity(i);
	}
	
}
