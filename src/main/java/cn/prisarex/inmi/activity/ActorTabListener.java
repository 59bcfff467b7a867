/*
 * Moves the view pager to the tab chosen in the indicator, animated, and after the first selection
 * also tells that page's fragment. The fragment gets its index and the header's visible extent, so
 * its scrolled position can follow the shared header.
 */
package cn.prisarex.inmi.activity;

import android.support.v4.app.Fragment;

import cn.prisarex.inmi.fragment.PageChangeListener;
import cn.prisarex.inmi.fragment.ScrollListener;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

class ActorTabListener implements RadioGroupIndicator.IndicatorCallback
{
	final ActorDetailActivity activity;
	ActorTabListener(ActorDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIndicatorChecked(int index)
	{
		activity.viewPager.setCurrentItem(index, true);
		// the first selection only clears the flag; later ones sync the page with the header position
		if(activity.firstLoad)
		{
			activity.firstLoad = false;
		} else
		{
			Fragment fragment = activity.pagerAdapter.getItem(index);
			if(fragment instanceof PageChangeListener)
				((PageChangeListener)fragment).onPageChanged(index);
			// Height plus translation: a 200px header at translation -80 leaves 120px showing.
			int offset = (int)(activity.header.getHeight() + activity.header.getTranslationY());
			ScrollListener listener = (ScrollListener)activity.pagerAdapter.getItem(index);
			listener.onScrollProgress(offset, activity.header.getHeight(), activity.header.getTranslationY());
		}
	}
}
