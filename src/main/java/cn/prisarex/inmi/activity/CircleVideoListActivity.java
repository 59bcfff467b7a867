/*
 * Shows the videos of one circle as tabbed pages. start packs the circle as JSON and a starting
 * tab index into the intent. onCreate decodes them, puts the circle's name in a custom title bar
 * and binds a RadioGroupIndicator to a swipeable view pager. Checking a tab moves the pager, and
 * the starting index is checked last so the pager opens on that tab.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.NonSwipeableViewPager;
import cn.prisarex.inmi.widget.RadioGroupIndicator;
import cn.prisarex.inmi.widget.TitleBar;

import com.google.gson.Gson;

/**
 * 圈子视频列表页
 */
public class CircleVideoListActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Extra key for the circle, stored as a Gson JSON string and read back into a CircleBean in
     * onCreate.
     */
    public static final String EXTRA_DATA = "data";


    CircleBean circle;

    private int index;

    public static void start(Context context, CircleBean circleBean, int index) {
        Intent intent = new Intent(context, CircleVideoListActivity.class);
        intent.putExtra(EXTRA_DATA, new Gson().toJson(circleBean));
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    private static final String EXTRA_INDEX = "index";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_circle_video_tabs);

        // Without an index extra, the first tab (0) is used.
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        String json = getIntent().getStringExtra(EXTRA_DATA);
        if (!TextUtils.isEmpty(json))
            circle = new Gson().fromJson(json, CircleBean.class);

        setupTitleBar(circle.name);
        setupViewPager();
    }

    private void setupTitleBar(String title) {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        // The back button gets no text, and its click finishes the activity through onClick.
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.setTitle(title);
    }

    private void setupViewPager(){
        RadioGroupIndicator indicator = (RadioGroupIndicator) findViewById(R.id.Indicator);
        // The underline spacing is 30 dp, converted to pixels for this screen's density.
        indicator.setUnderLineSpace(PageUtils.dpToPx(this,30));
        final NonSwipeableViewPager viewPager = (NonSwipeableViewPager) findViewById(R.id.ViewPager);
        // false leaves swiping on, so pages can change by swipe as well as by tab.
        viewPager.setBlockSwipe(false);
        viewPager.setAdapter(new VideoPagerAdapter(this,getSupportFragmentManager()));
        indicator.bindViewPager(viewPager,-3);
        // A tab checked (by a tap, or the caller's index below) shows its page.
        indicator.setRadioGroupIndicatorCallback(new RadioGroupIndicator.IndicatorCallback() {
            @Override
            public void onIndicatorChecked(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        // Set after the callback so that checking this tab also moves the pager to it.
        indicator.setCheckedIndicatorPosition(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
