/*
 * Header for a ViewPager of videos that shows the current video's name and a row of radio dots,
 * one per real item of the pager's VideoPagerAdapter. setViewPager comes first: it takes the
 * adapter, builds the dots, shows the current page and installs a PageChangeForwarder. The
 * forwarder updates the header on each page change and passes every event on to the listener given
 * to setOnPageChangeListener.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoPagerAdapter;
import cn.prisarex.inmi.bean.VideoBean;

public class VideoStorageHeaderIndicator extends LinearLayout {

    private TextView titleView;
    private RadioGroup indicatorGroup;
    private ViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;

    public VideoStorageHeaderIndicator(Context context) {
        super(context);
        init(context);
    }

    public VideoStorageHeaderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoStorageHeaderIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_storage_header_indicator, this, true);
        titleView = (TextView) findViewById(R.id.text_name);
        indicatorGroup = (RadioGroup) findViewById(R.id.layout_indicator);
    }

    /**
     * The pager position goes to getVideo unchanged, while toRealPosition maps it to a dot index;
     * clicking that radio checks it in the group.
     */
    public void setInformation(int position) {
        VideoBean video = (VideoBean) pagerAdapter.getVideo(position);
        titleView.setText(video.name);
        indicatorGroup.getChildAt(pagerAdapter.toRealPosition(position)).performClick();
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Read by the forwarder when each event arrives, so it may be set before or after
     * setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        if (viewPager != null) {
            // The pager's adapter must be a VideoPagerAdapter or the cast throws
            // ClassCastException; a null pager leaves the earlier adapter and dots in place.
            pagerAdapter = (VideoPagerAdapter) viewPager.getAdapter();
            buildIndicators(pagerAdapter.getRealCount());
            setInformation(viewPager.getCurrentItem());
            // ViewPager keeps one listener set this way, so other code gets page events through
            // this view's setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new PageChangeForwarder());
        }
    }


    private void buildIndicators(int count) {
        // Old dots are removed first, so a second setViewPager call does not add a second row.
        clearIndicators();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Inflating against the group without attaching gives the radio the group's layout
            // params before addView.
            View radio = inflater.inflate(R.layout.header_indicator_radiobutton, indicatorGroup, false);
            // Touches cannot check a dot; the checked dot changes only through performClick in
            // setInformation.
            radio.setClickable(false);
            indicatorGroup.addView(radio);
        }
    }

    private void clearIndicators() {
        if (indicatorGroup.getChildCount() > 0) {
            indicatorGroup.removeAllViews();
        }
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int i) {
            setInformation(i);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(i);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

}
