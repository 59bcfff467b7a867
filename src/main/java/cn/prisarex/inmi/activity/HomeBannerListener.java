/*
 * After each automatic banner scroll, sets the navigation background to the image for
 * activity.currentPage. currentPage must be a valid index into navBgIds.
 */
package cn.prisarex.inmi.activity;

class HomeBannerListener implements cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager.OnAutoScrollListener{
    
    final HomeActivity  activity;
    
    
    HomeBannerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoScrolled() {
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
    }
    
}
