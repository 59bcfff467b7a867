/*
 * Keeps the photo viewer's page counter in step with the selected page; scroll events are ignored.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    
    PhotoPageChangeListener(VideoPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int state) {
        // The index is zero-based, so the third of five images shows "3/5".
        activity.pageIndicator.setText((new StringBuilder(String.valueOf(state + 1))).append("/").append(activity.imageUrls.length).toString());
    }

    @Override
    public void onPageScrolled(int state, float f, int arg3) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    final VideoPhotoActivity activity;
}
