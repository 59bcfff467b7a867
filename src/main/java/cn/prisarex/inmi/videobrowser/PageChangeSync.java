/*
 * Keeps a radio-group indicator in step with a ViewPager by clicking the radio button at the
 * selected page's index.
 */
package cn.prisarex.inmi.videobrowser;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

class PageChangeSync extends ViewPager.SimpleOnPageChangeListener {

    final VideoGridPager pagerHost;
    private final RadioGroup radioGroup;

    PageChangeSync(VideoGridPager host, RadioGroup radioGroup) {

        this.pagerHost = host;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the group has one child per page; a position without a child makes getChildAt
        // return null.
        radioGroup.getChildAt(position).performClick();
    }
}
