/*
 * Full-screen pager over an array of image URLs, opened at a given index, with an "n/total" label.
 * The start index comes from saved state when the activity is recreated, otherwise from the
 * intent, with 0 as the default. onSaveInstanceState stores the pager's current item under the
 * same key that the intent uses. Every onCreate initializes the global ImageLoader before
 * initViews builds a PhotoPagerAdapter with the URLs and display options. pageChangeListener is a
 * field, so it exists before initViews attaches it.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.PhotoPagerAdapter;
import cn.prisarex.inmi.widget.TitleBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import uk.co.senab.photoview.HackyViewPager;

public class VideoPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * One key serves both the launch extra and the saved-state entry.
	 */
	private static final String statePositionKey = "STATE_POSITION";
	private static final String imageUrlKey = "image_url";
	/**
	 * Taken from the intent; its length is the total shown in the page label.
	 */
	String[] imageUrls;
	DisplayImageOptions displayOptions;
	private int position;
	private HackyViewPager viewPager;
	TextView pageIndicator;

	public static void start(Context context, String[] imageUrls, int position) {
		Intent intent = new Intent(context, VideoPhotoActivity.class);
		intent.putExtra(imageUrlKey, imageUrls);
		intent.putExtra(statePositionKey, position);
		context.startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page being viewed, so recreation returns to it rather than to the launch
		// index.
		outState.putInt(statePositionKey, viewPager.getCurrentItem());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView; the action bar gets the title view and, when present, no
		// background.
		initTitleBar();

		Bundle bundle = getIntent().getExtras();
		imageUrls = bundle.getStringArray(imageUrlKey);
		// Saved state takes precedence, so rotation keeps the page the user swiped to.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(statePositionKey);
		} else {
			position = bundle.getInt(statePositionKey, 0);
		}
		setContentView(R.layout.activity_actor_photo);
		// ImageLoader must be initialized before initViews creates the adapter that displays
		// through it.
		initImageLoader(getApplicationContext());

		initViews();

	}

	private void initTitleBar() {
		final ActionBar actionBar = getActionBar();
		TitleBar bar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(bar);
			// A null background drawable removes the action bar's background.
			actionBar.setBackgroundDrawable(null);
		}
		bar.addButton(R.id.Back, (String) null).setOnClickListener(this);
	}

	private void initViews() {
		// Uses the default video image for an empty URI or a failed load, clears the view before
		// each load, caches on disk, scales exactly, decodes as RGB_565 and fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_default_video_v)
				.showImageOnFail(R.drawable.ic_default_video_v).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
				.build();

		pageIndicator = (TextView) findViewById(R.id.text_num);
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls, displayOptions);
		viewPager.setAdapter(adapter);
		// Position is applied before the listener is attached, so the label is set by hand just
		// below.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Example: position 2 with 5 URLs shows "3/5".
		pageIndicator.setText((position + 1) + "/" + imageUrls.length);
	}

	public void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
																					// for
																					// release
																					// app
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Initialized when the activity is constructed, before onCreate, so initViews never attaches a
	 * null listener.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		default:
			break;
		}
	}

}
