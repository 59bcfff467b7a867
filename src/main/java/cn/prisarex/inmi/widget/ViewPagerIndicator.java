/*
 * Contract for a pager indicator. Because it extends OnPageChangeListener, an indicator can take
 * page events from the pager directly and pass them on to another listener.
 */
package cn.prisarex.inmi.widget;

import android.support.v4.view.ViewPager;

public interface ViewPagerIndicator extends ViewPager.OnPageChangeListener {

    void refresh();

    void initWithPosition(ViewPager viewPager, int position);

    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
