package cn.prisarex.inmi.activity;

class HomeBannerListener implements cn.trinea.android.view.autoscrollviewpager.a.a_2{
    
    final HomeActivity  activity;
    
    
    HomeBannerListener(HomeActivity finalactivity) {
        this.activity = finalactivity;
    }

    @Override
    public void a() {
        // currentPage must be a valid index into navBgIds, or this throws
        // ArrayIndexOutOfBoundsException.
        activity.navBackground.setImageResource(activity.navBgIds[activity.currentPage]);
    }
    
}
