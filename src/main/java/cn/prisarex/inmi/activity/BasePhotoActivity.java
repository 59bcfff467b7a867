/*
 * Base for full-screen photo pager screens. onCreate installs a custom title bar whose Back item
 * finishes the activity, loads the photo layout, configures the shared image loader and finds the
 * counter text and the pager. It then passes the saved state to the subclass's initData, which
 * fills the pager using displayOptions, textNum, viewPager, currentPosition and pageCount. The
 * pager's current item is saved under KEY_STATE_POSITION, so a recreated activity gets it back in
 * the bundle passed to initData.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.widget.TitleBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import uk.co.senab.photoview.HackyViewPager;

public abstract class BasePhotoActivity extends Activity implements View.OnClickListener {

    DisplayImageOptions displayOptions;
    protected TextView textNum;
    protected HackyViewPager viewPager;

    protected static final String KEY_STATE_POSITION = "STATE_POSITION";

    protected int currentPosition;
    protected int pageCount;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on viewPager having been looked up in initViews during onCreate.
        outState.putInt(KEY_STATE_POSITION, viewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        setContentView(R.layout.activity_actor_photo);
        // The process-wide ImageLoader singleton is configured before initViews and initData, so
        // subclass code in initData can already use it.
        initImageLoader(getApplicationContext());
        initViews();
        initData(savedInstanceState);
    }

    private void setupTitleBar() {
        ActionBar mActionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        // Without an action bar the title bar is still built and its Back item still gets this
        // activity as click listener, but it is never shown.
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(titleBar);
            mActionBar.setBackgroundDrawable(null);
        }
        titleBar.setItem(R.id.Back, null).setOnClickListener(this);
    }

    public void initImageLoader(Context context) {
        // Loader threads run two levels below normal priority, only one size of each image is kept
        // in memory, disc cache files are named by MD5 and the most recently queued task runs
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initViews() {
        // Empty or failed URIs show the default video drawable; each view is reset before loading,
        // and images are cached on disc, scaled exactly, decoded as RGB_565 and faded in over 300
        // ms.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_default_video_v).showImageOnFail(R.drawable.ic_default_video_v).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
        textNum = (TextView) findViewById(R.id.text_num);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);

    }

    /**
     * Called last in onCreate, after the views exist; the bundle is null on a fresh start.
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {

        // Only the title bar's Back item is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            default:
                break;
        }

    }

    protected ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

}
