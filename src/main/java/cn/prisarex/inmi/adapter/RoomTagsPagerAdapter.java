/*
 * Feeds a ViewPager with one VideoTagFragment per tag, each page titled with the tag's name.
 * setItems swaps the list in, and because getItemPosition always returns POSITION_NONE, every
 * existing page is dropped and rebuilt through getItem.
 */
package cn.prisarex.inmi.adapter;

import android.support.v4.app.Fragment;

import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.fragment.VideoTagFragment;

import java.util.List;

public class RoomTagsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private List<RoomTagsBean> items;

	public RoomTagsPagerAdapter(android.support.v4.app.FragmentManager fm,
			List<RoomTagsBean> items) {
		super(fm);
		this.items = items;
	}

	public List<RoomTagsBean> getItems() {
		return items;
	}

	public void setItems(List<RoomTagsBean> items) {
		this.items = items;
		// refresh the pages
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager each old fragment is gone, so notifyDataSetChanged
		// recreates every page rather than keeping one built for a previous list.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// items must be non-null; its size is read on each call.
		return items.size();
	}

	@Override
	public Fragment getItem(int position) {
		return VideoTagFragment.newInstance(items.get(position).getTagid());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.get(position).getTname();
	}
}
