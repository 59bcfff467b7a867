package cn.prisarex.inmi.activity;

import android.widget.RadioGroup;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeTabCheckListener(HomeActivity finalactivity) {
        this.activity = finalactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio button child order must match the view pager's page order.
        int position = group.indexOfChild(group.findViewById(checkedId));
        activity.viewPager.setCurrentItem(position);
    }
}
