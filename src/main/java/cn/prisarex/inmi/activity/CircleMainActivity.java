/*
 * Builds a three-tab circle screen in which a ViewPager holds the subscribed, recommended and
 * search fragments, and a RadioGroupIndicator tracks and switches the current tab. A custom
 * TitleBar sits in the action bar; its Back button closes the activity and its "创建" button opens
 * CreateCircleDialog.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.adapter.TabPagerAdapter.TabInfo;
import cn.prisarex.inmi.dialog.CreateCircleDialog;
import cn.prisarex.inmi.fragment.MySubscribeFragment;
import cn.prisarex.inmi.fragment.RecommendCircleFragment;
import cn.prisarex.inmi.fragment.SearchCircleFragment;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.RadioGroupIndicator;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * 圈子界面
 */
public class CircleMainActivity extends FragmentActivity implements View.OnClickListener {

	TitleBar titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initViewPager finds the tabs and viewPager views
		// by id and would otherwise get null.
		setContentView(R.layout.activity_circle_main);

		initTitleBar();
		initViewPager(getSupportFragmentManager(), this);
	}

	/** 设置标题栏 */
	private void initTitleBar() {
		titleBar = new TitleBar(this);
		ActionBar actionBar = getActionBar();
		// Without an action bar the title bar is never shown, but its buttons are still set up
		// below.
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleBar);
		}
		titleBar.addButton(R.id.Back, this);
		titleBar.setTitle("我的订阅");
		titleBar.addButton(R.id.Next, "创建").setOnClickListener(this);
	}

	/**
	 * 初始化FragmentPagerAdapter
	 */
	private void initViewPager(FragmentManager fm, Context context) {
		RadioGroupIndicator indicator = (RadioGroupIndicator) findViewById(R.id.tabs);
		indicator.setUnderLineSpace(PageUtils.dpToPx(this, 15));
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

		String[] titles = { "我的订阅", "推荐圈子", "搜索圈子" };

		TabPagerAdapter adapter = new TabPagerAdapter(fm, context);

		adapter.addTab(new TabInfo(MySubscribeFragment.class, titles[0], null));
		adapter.addTab(new TabInfo(RecommendCircleFragment.class, titles[1], null));
		adapter.addTab(new TabInfo(SearchCircleFragment.class, titles[2], null));

		// The limit equals the tab count (3), so all three fragments stay alive while swiping
		// instead of being rebuilt.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		viewPager.setAdapter(adapter);

		indicator.bindViewPager(viewPager, 0);

		// Pager and indicator are both set to tab 0 so they start in step.
		viewPager.setCurrentItem(0);
		indicator.setCheckedIndicatorPosition(0);
		indicator.setRadioGroupIndicatorCallback(new TabIndicatorCallback(this, titles));
	}

	@Override
	public void onClick(View view) {
		// Clicks on any id other than Back or Next are ignored.
		switch (view.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.Next:
			new CreateCircleDialog(this).show();
			break;

		default:
			break;
		}
	}

}
