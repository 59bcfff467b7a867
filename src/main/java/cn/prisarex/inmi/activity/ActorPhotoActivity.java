/*
 * Shows an actor's photos in a swipeable pager, with a number label and a message view for when
 * there is nothing to show. onCreate sets up the global Universal Image Loader, reads the actor
 * and photo count from the intent or from saved state, and builds the title bar. It then requests
 * page 1 with the photo count as page size, so all photos come in one request, and
 * ActorPhotoCallback2 handles the reply. onSaveInstanceState keeps the current page and the count,
 * so a re-created screen returns to the same photo.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorPhotoBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.TitleBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.common.android.util.LogUtils;

import uk.co.senab.photoview.HackyViewPager;

public class ActorPhotoActivity extends Activity implements View.OnClickListener {
	
	/**
	 * The same key is read from the intent extras and written to saved state.
	 */
	private static final String KEY_POSITION = "STATE_POSITION";

	private String actorId;
	private String actorName;
	int photoCount;
	/**
	 * Comes from saved state when it exists, otherwise from the intent, and is 0 by default.
	 */
	int currentPosition;
	
	DisplayImageOptions displayOptions;
	
	TextView numberText;
	HackyViewPager photoPager;	
	
	private ResponseCallback<StatusBean<PageModel<ActorPhotoBean>>> photoCallback 
	= new ActorPhotoCallback2(ActorPhotoActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actor_photo);
		
		// Runs on every onCreate, on the application context, before any image is requested.
		initImageLoader(getApplicationContext());
		readArguments(savedInstanceState);
		setupTitleBar();
		
		// The count doubles as page size. With the default of 20, up to 20 photos arrive on page
		// 1.
		loadPhotos(1, photoCount );
	}
	
	private void setupTitleBar() {
		ActionBar actionBar = getActionBar();
		TitleBar titleBar = new TitleBar(this);
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
			actionBar.setBackgroundDrawable(null);
		}
		titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
		titleBar.setTitle(actorName);
	}
	
	private void readArguments(Bundle savedInstanceState) {
		Bundle arguments = getIntent().getExtras();
		// getExtras is used without a null check, so this screen needs to be started with an
		// intent that carries extras.
		actorId = arguments.getString("actorId");
		actorName = arguments.getString("actorName");
		// 20 is used only when the extra is missing or not an int.
		photoCount = arguments.getInt("actorPhotoCount", 20);
		currentPosition = arguments.getInt(KEY_POSITION, 0);
		// Saved values take priority over the intent so the screen keeps its place across
		// re-creation.
		if (savedInstanceState != null) {
			photoCount = savedInstanceState.getInt("actorPhotoCount", 20);
			currentPosition = savedInstanceState.getInt(KEY_POSITION);
		}
		// Empty or failed addresses show the default image. Bitmaps use RGB_565 and fade in over
		// 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_default_video_v)
				.showImageOnFail(R.drawable.ic_default_video_v)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		// The views are looked up here, so they exist before the photo request starts.
		numberText = (TextView) findViewById(R.id.text_num);
		photoPager = (HackyViewPager) findViewById(R.id.viewPager);
	}
	
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current page index and the photo count are saved.
		outState.putInt(KEY_POSITION, photoPager.getCurrentItem());
		outState.putInt("actorPhotoCount", photoCount);
	}
	
	/**
	 * Created along with the activity and given this activity when constructed.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ActorPhotoPageListener(ActorPhotoActivity.this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void loadPhotos(int page, int count) {
		// Without both name and id no request is made, and nothing else fills the pager.
		if (!TextUtils.isEmpty(actorName) && !TextUtils.isEmpty(actorId)) {
			InMiApplication.getRequestManager().requestActorPhotos(actorName, actorId, page, count, 
					photoCallback, null);
		}
	}
	
	/**
	 * No photo to page through (an empty list, an error status or a failed request): the message
	 * view over the pager shows the reason.
	 */
	void showEmptyView(String message) {
		MessageView emptyView = (MessageView) findViewById(R.id.MessageView);
		emptyView.setMessage(message);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void logMessage(String message) {
		LogUtils.print(message);
	}
	
}
