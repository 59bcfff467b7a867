package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import cn.prisarex.inmi.R;

import java.util.ArrayList;

/**
 * The main screen's pages, one per menu item. Each page's fragment is made once from the item's
 * fragment class and kept. showFragment puts one page at a time into R.id.DrawerContent of the
 * main layout: the page shown before is hidden, not removed, so it keeps its state. Every switch is
 * put on the back stack under the tag of the page it shows, so the page shown before the current
 * one can be found again by its tag (the back stack entry before the last).
 */
public class DrawerPagerAdapter extends FragmentPagerAdapter {

    public static final class DrawerMenuItem {

        public final Class<?> fragmentClass;
        public final String title;
        public final Bundle args;

        public DrawerMenuItem(Class<?> fragmentClass, String title, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.title = title;
            this.args = args;
        }
    }

    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * The list passed in is used directly. getMenuItems returns the same instance.
     */
    private final ArrayList<DrawerMenuItem> menuItems;
    // fragments are created once per position and kept
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private Fragment currentFragment;

    public DrawerPagerAdapter(FragmentManager fm, Context context, ArrayList<DrawerMenuItem> menuItems) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.menuItems = menuItems;
    }

    public ArrayList<DrawerMenuItem> getMenuItems() {
        return menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuItems.get(position).title;
    }

    /**
     * Makes the fragment of this position from its item's class and args on the first call and
     * returns that same fragment afterwards.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            DrawerMenuItem item = menuItems.get(position);
            fragment = Fragment.instantiate(context, item.fragmentClass.getName(), item.args);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * The tag the page of this position is added under, e.g. "drawer:2" for position 2.
     */
    public String getTag(int position) {
        return "drawer:" + position;
    }

    /**
     * The page of this position: the fragment the FragmentManager already holds under its tag
     * (e.g. one restored after the activity was recreated), else the one made by getItem.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragmentManager.findFragmentByTag(getTag(position));
        if (fragment != null) {
            fragments.put(position, fragment);
            return fragment;
        }
        return getItem(position);
    }

    /**
     * Hides the current page and shows this one, adding it under tag the first time. The switch is
     * put on the back stack named with tag; the fragment manager carries it out after the caller has
     * set up the title bar for it. Showing the current page again does nothing.
     */
    public void showFragment(Fragment fragment, String tag) {
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.DrawerContent, fragment, tag);
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * The page shown last by showFragment, or null before the first one (and after clear).
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Empties the menu items and the kept fragments; the FragmentManager still holds the pages it
     * has. The adapter is not notified here.
     */
    public void clear() {
        menuItems.clear();
        fragments.clear();
        currentFragment = null;
    }
}
