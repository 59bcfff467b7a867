/*
 * Supplies ViewPager pages from TabInfo entries, each naming a fragment class, a title and an
 * argument bundle. getItem creates a fragment by reflection the first time a position is asked
 * for, and caches it under the position's string. instantiateItem then overwrites that cache entry
 * with whatever the FragmentManager actually returns. A ScrollListener set before a fragment is
 * created is handed to that fragment, which then must be a ScrollAwareFragment. clear empties both
 * the tab list and the cache.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.prisarex.inmi.fragment.ScrollListener;
import cn.prisarex.inmi.fragment.ScrollAwareFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final Context context;
    private final ArrayList<TabInfo> tabs;

    public static final class TabInfo {

        public final String title;
        public final Class<?> fragmentClass;
        public final Bundle args;

        public TabInfo(Class<?> fragmentClass, String label, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.title = label;
            this.args = args;
        }
    }

    public TabPagerAdapter(FragmentManager fm, Context context, ArrayList<TabInfo> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;

    }

    public TabPagerAdapter(FragmentManager fm, Context context) {
        // Starts from an empty, mutable list that addTab grows.
        this(fm, context, new ArrayList<TabInfo>());
    }

    public TabPagerAdapter addTab(TabInfo tabInfo) {
        tabs.add(tabInfo);
        // The notify lets the pager see the new count; returning this allows chaining such as
        // addTab(a).addTab(b).
        notifyDataSetChanged();
        return this;
    }

    public ArrayList<TabInfo> getTabs() {
        return tabs;
    }

    private ScrollListener fragmentListener;

    /**
     * Only fragments created after this call receive the listener; cached ones keep what they had.
     */
    public void setFragmentListener(ScrollListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index wraps: with 3 tabs, position 4 reads tab 1. With no tabs, the modulo throws
        // ArithmeticException.
        return tabs.get(position % tabs.size()).title;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    // fragments are created once per position and cached
    private final HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();

    @Override
    public Fragment getItem(int position) {
        // The cache key is the position as text, for example "2".
        String hashCode = String.valueOf(position);
        Fragment f;
        if (fragments.containsKey(hashCode)) {
            f = fragments.get(hashCode);
        } else {
            TabInfo ti = tabs.get(position);
            f = Fragment.instantiate(context, ti.fragmentClass.getName(), ti.args);
            fragments.put(hashCode, f);

            // The cast throws ClassCastException if the tab's class is not a ScrollAwareFragment,
            // but only when a listener has been set.
            if (fragmentListener != null)
                ((ScrollAwareFragment) f).setScrollListener(fragmentListener);
        }

        return f;

    }

    /**
     * Records the fragment the pager actually shows at this position, which after the activity was
     * recreated is the one the FragmentManager restored rather than one made by getItem.
     */
    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments.put(String.valueOf(position), (Fragment) item);
        return item;
    }

    /**
     * The page of this position: the one the pager has shown, else the one made by getItem.
     */
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    public void clear() {
        // Unlike addTab, this does not call notifyDataSetChanged. A tab list passed to the
        // constructor is the same object, so the caller's list is emptied too.
        if (tabs != null) tabs.clear();
        if (fragments != null) fragments.clear();
    }

}
