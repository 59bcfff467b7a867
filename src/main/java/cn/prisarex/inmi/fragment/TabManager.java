/*
 * Switches fragments in the android.R.id.tabcontent container as tabs and tracks the visible one
 * in currentFragment. Position tabs are tagged with their index as a string ("0", "1", ...) and
 * built on demand from the TabPagerAdapter; other tabs use tags the caller supplies. A switch
 * usually hides the current fragment, then shows, adds or replaces the target in a second
 * transaction. Every commit uses commitAllowingStateLoss, so calls still go through after state is
 * saved, but such a change may be lost on restore. The listener gets the position, or -1 for
 * tag-based tabs, along with the tag.
 */
package cn.prisarex.inmi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.prisarex.inmi.adapter.TabPagerAdapter;

public class TabManager {

    /**
     * Called after a tab change with the tab's position, or -1 when the tab was picked by tag, and
     * its tag.
     */
    public interface TabChangeListener {
        void onTabChanged(int position, String tag);
    }

    private FragmentManager fragmentManager;
    /**
     * The fragment last shown. It is null until the first switch.
     */
    private Fragment currentFragment;
    private TabPagerAdapter adapterFactory;
    private TabChangeListener listener;

    public TabManager(FragmentManager fragmentManager, TabPagerAdapter adapter) {
        this.fragmentManager = fragmentManager;
        this.adapterFactory = adapter;
    }

    public TabPagerAdapter getAdapter() {
        return this.adapterFactory;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the current fragment unless it is tab "0", then shows tab "0". It reuses the fragment
     * already added under that tag, or creates one from the adapter.
     */
    public void showFirstTab() {
        Fragment f = fragmentManager.findFragmentByTag("0");
        // Unlike the other switches, this removes the previous fragment rather than hiding it, so
        // it is not kept for reuse.
        if (currentFragment != f) {
            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(currentFragment).commitAllowingStateLoss();
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (null == f) {
            currentFragment = adapterFactory.getItem(0);
            // replace also clears whatever else is in the container.
            tx.replace(android.R.id.tabcontent, currentFragment, "0").commitAllowingStateLoss();
        } else {
            currentFragment = f;
            tx.show(f).commitAllowingStateLoss();
        }
        if (this.listener != null) {
            this.listener.onTabChanged(0, "0");
        }
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * Get the count of fragments
     */
    public int getTabCount() {
        // Returns 0 when no adapter was given.
        return this.adapterFactory != null ? this.adapterFactory.getCount()
                : 0;
    }

    /**
     * Remove the fragment.
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // currentFragment and the listener are left untouched.
        tx.remove(fragment);
        tx.commitAllowingStateLoss();
    }

    /**
     * 切换到which表示的tab，如果该tab不存在，则新增一个tab，并把当前的tab置为不显示
     */
    public void switchTo(String which, Fragment fragment) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // The tag lookup decides reuse. An existing fragment is shown again with its state kept,
        // while a missing one goes through addTab with the caller's fragment.
        Fragment f = fragmentManager.findFragmentByTag(which);
        if (currentFragment != null) {
            tx.hide(currentFragment).commitAllowingStateLoss();
        }
        if (f != null) {
            currentFragment = f;
            FragmentTransaction tx2 = fragmentManager.beginTransaction();
            tx2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            tx2.show(f).commitAllowingStateLoss();
        } else {
            this.addTab(which, fragment);
        }
    }

    /**
     * 新增一个tab用于显示。并将当前的tab挂起，不提示用户。
     */
    public void addTab(String which, Fragment fragment) {
        // 隐藏当前的
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            tx.hide(currentFragment).commitAllowingStateLoss();
        }
        FragmentTransaction tx2 = fragmentManager.beginTransaction();
        tx2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // add keeps the earlier fragments in the container, hidden, so they can be shown again.
        tx2.add(android.R.id.tabcontent, fragment, which).commitAllowingStateLoss();

        currentFragment = fragment;

        if (this.listener != null) {
            this.listener.onTabChanged(-1, which);
        }
    }

    public void attachTab(String which, Fragment fragment) {
    	FragmentTransaction tx = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            tx.hide(currentFragment).commitAllowingStateLoss();
        }
        FragmentTransaction tx2 = fragmentManager.beginTransaction();
        tx2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Unlike addTab, replace removes the fragments already in the container, so hidden tabs
        // are not kept.
        tx2.replace(android.R.id.tabcontent, fragment, which).commitAllowingStateLoss();

        currentFragment = fragment;

        if (this.listener != null) {
            this.listener.onTabChanged(-1, which);
        }
    }

    public Fragment selectTab(int position) {
        return this.selectTabWithTransition(position,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false);
    }

    /**
     * 当选中Tab时
     */
    public Fragment selectTabWithTransition(int position, int transition,
            boolean addToBack) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            tx.hide(currentFragment).commitAllowingStateLoss();
        }
        FragmentTransaction tx2 = fragmentManager.beginTransaction();
        if (addToBack) {
            // addToBack only decides how transition is applied: as custom enter and exit
            // animations, or as a standard transition.
            tx2.setCustomAnimations(transition, transition);
        } else {
            tx2.setTransition(transition);

        }
        String which = String.valueOf(position);
        // For example, position 2 looks up tag "2". If it is absent, adapter item 2 is created and
        // added under that tag.
        Fragment f = this.fragmentManager.findFragmentByTag(which);
        if (f == null) {
            currentFragment = this.adapterFactory.getItem(position);
            tx2.add(android.R.id.tabcontent, currentFragment, which).commitAllowingStateLoss();
        } else {
            currentFragment = f;
            // attach re-attaches the fragment if it was detached, before show makes it visible.
            tx2.attach(f);
            tx2.show(f).commitAllowingStateLoss();
        }
        if (this.listener != null) {
            this.listener.onTabChanged(position, which);
        }
        return currentFragment;
    }
}
