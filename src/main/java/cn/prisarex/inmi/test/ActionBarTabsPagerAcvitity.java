/*
 * Hosts a three-tab screen for one video. A tab indicator and a ViewPager share a TabPagerAdapter,
 * whose episode, detail and short-comment fragments all get the same intent extras. Page changes
 * reach the selected fragment through TabPageChangeListener, and the VideoPlayCallback methods are
 * left empty.
 */
package cn.prisarex.inmi.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.List;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.VideoPlayCallback;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.fragment.SeriesVideoLoader;
import cn.prisarex.inmi.fragment.VideoCommentFragment;
import cn.prisarex.inmi.fragment.VideoDetailFragment;
import cn.prisarex.inmi.widget.DetailRadioGroupIndicator;

/**
 * @ClassName: ActionBarTabsPagerAcvitity
 * @Description: Tab及分页器
 * 
 */
public class ActionBarTabsPagerAcvitity extends
		FragmentActivity implements VideoPlayCallback {
	/**
	 * Package-visible so TabPageChangeListener can get the fragment for the selected page.
	 */
	TabPagerAdapter tabAdapter;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		DetailRadioGroupIndicator radioGroup = (DetailRadioGroupIndicator)findViewById(R.id.tabs);
		viewPager = (ViewPager)findViewById(R.id.ViewPager);
		// Every tab reads the "video" of the intent.
		Bundle args = getIntent().getExtras();
		tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

		tabAdapter.addTab(new TabPagerAdapter.TabInfo(SeriesVideoLoader.class,
				"选集", args));
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(VideoDetailFragment.class,
				"详情", args));
		tabAdapter.addTab(new TabPagerAdapter.TabInfo(VideoCommentFragment.class,
				"短评", args));

		viewPager.setAdapter(tabAdapter);
		radioGroup.setViewPager(viewPager);

		final int count = tabAdapter.getCount();
		// With the limit at the tab count (3), all pages are kept built, so switching tabs does
		// not recreate a fragment.
		viewPager.setOffscreenPageLimit(count);
		// Opens on index 1, the 详情 tab, not the first one.
		viewPager.setCurrentItem(1);
		
		setupPageChangeListener();
	}

	private void setupPageChangeListener() {
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	// The 选集 tab reports to its host; this screen has no player, so the episodes only show.
	@Override
	public void onVideoLoaded(VideoBean videoBean, List<VideoSeriesBean> seriesList, int currentSeries) {
	}

	@Override
	public void onError(String errMsg) {
	}

	@Override
	public void onDone() {
	}

}
