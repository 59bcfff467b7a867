/*
 * Backs a ViewPager with a caller-supplied list of fragments and a parallel list of tab titles;
 * the array overloads copy into new lists and delegate to the list setters.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	protected Context context;
	protected List<Fragment> fragments;
	protected List<String> titles;

	public FragmentListPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return (fragments != null) ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return (fragments == null) ? null : fragments.get(position);
	}
	
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags the fragments it keeps by this id, so a fragment already added
        // for a position is reused rather than fetched again through getItem.
        return position;
    }
	
    @Override
    public CharSequence getPageTitle(final int position) {
        // titles must be set and hold an entry for every page index, or this throws.
        return titles.get(position);
    }
   

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
        this.notifyDataSetChanged();
	}
	
	public void setTitles(List<String> titles) {
		// Unlike setFragments, this doesn't notify the pager, so tabs show new titles only after a
		// later refresh.
		this.titles = titles;
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void clearFragments() {
		if (fragments != null) {
			fragments.clear();
            this.notifyDataSetChanged();
		}
	}

	public void setFragments(Fragment[] fragments) {
		List<Fragment> list = new ArrayList<Fragment>(fragments.length);
		for (Fragment f : fragments) {
			list.add(f);
		}
		setFragments(list);
	}
	
	public void setTitles(String[] titles) {
		List<String> list = new ArrayList<String>(titles.length);
		for (String f : titles) {
			list.add(f);
		}
		setTitles(list);
	}
}
