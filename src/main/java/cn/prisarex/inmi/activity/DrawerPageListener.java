/*
 * Switches the drawer's visible page when a bottom-bar tab is clicked, taking one of two paths
 * depending on whether the bar's app group is showing.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.prisarex.inmi.view.BottomBar;

class DrawerPageListener implements BottomBar.TabClickListener {
    final DrawerActivity activity;

    DrawerPageListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(View view, int position, int id) {
        Fragment fragment;
        String tag;
        // When the app group is visible, page 2 is shown, and if the new current fragment handles
        // clicks it becomes the target of DrawerClickForwarder.
        if (activity.bottomBar.isAppGroupVisible()) {
            tag = activity.pagerAdapter.getTag(2);
            fragment = activity.pagerAdapter.getFragment(2);
            activity.pagerAdapter.showFragment(fragment, tag);
            activity.selectMenuItemAt(position);
            fragment = activity.pagerAdapter.getCurrentFragment();
            if (fragment instanceof View.OnClickListener) {
                activity.tabClickListener = (View.OnClickListener) fragment;
            }
        } else {
            activity.tabClickListener = null;
            // Otherwise the page restored is the back-stack entry just below the top one, found by
            // its name as a fragment tag. This needs at least two entries, because a count of 1
            // gives index -1.
            int index = activity.fragmentManager.getBackStackEntryCount() - 2;
            tag = activity.fragmentManager.getBackStackEntryAt(index).getName();
            fragment = activity.fragmentManager.findFragmentByTag(tag);
            activity.pagerAdapter.showFragment(fragment, tag);
            index = activity.bottomBar.getCheckedIndex();
            activity.selectMenuItemAt(index);
        }
    }
}
