package cn.prisarex.inmi.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that turns its pages by itself. The pages are the children given to it in the layout;
 * they are moved into a ViewPager (viewPager), with a row of dots at the bottom, one per page.
 * While the view is attached to a window the next page comes every INTERVAL milliseconds (after
 * the last comes the first); the dot of the page shown is checked, and checking a dot shows its
 * page (AutoScrollCheckListener).
 */
public class AutoScrollLayout extends FrameLayout {

    /** Time each page stays before the next one comes, in milliseconds. */
    private static final int INTERVAL = 4000;

    ViewPager viewPager;
    private RadioGroup indicatorGroup;
    private final List<View> pages = new ArrayList<View>();
    private final Handler handler = new Handler();
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollLayout(Context context) {
        super(context);
        initView(context);
    }

    public AutoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.auto_scroll_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorGroup = new RadioGroup(context);
        indicatorGroup.setOrientation(RadioGroup.HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        indicatorGroup.setPadding(padding, padding, padding, padding);
        addView(indicatorGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        indicatorGroup.setOnCheckedChangeListener(new AutoScrollCheckListener(this));

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View dot = indicatorGroup.getChildAt(position);
                if (dot instanceof RadioButton) {
                    ((RadioButton) dot).setChecked(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Everything the layout put in after the pager and the dots becomes a page.
        while (getChildCount() > 2) {
            View page = getChildAt(2);
            removeViewAt(2);
            pages.add(page);
            View dot = LayoutInflater.from(getContext()).inflate(R.layout.header_indicator_radiobutton,
                    indicatorGroup, false);
            indicatorGroup.addView(dot);
        }
        viewPager.setAdapter(new PagesAdapter());
        if (pages.size() > 0) {
            ((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);
        }
        indicatorGroup.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(scrollRunnable, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scrollRunnable);
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
