/*
 * Shows the pager page that matches the checked radio button and moves the drawer menu selection
 * to the same position.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

class DrawerTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DrawerActivity activity;

    DrawerTabCheckListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position is the button's child index in the group, so the children must follow the
        // pager adapter's page order. An unknown checkedId gives -1.
        int postion=group.indexOfChild(group.findViewById(checkedId));
        String tag=activity.pagerAdapter.getTag(postion);
        Fragment fragment=activity.pagerAdapter.getFragment(postion);
        activity.pagerAdapter.showFragment(fragment, tag);
        activity.selectMenuItemAt(postion);
    }
}
