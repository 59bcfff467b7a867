/*
 * Callback through which a chosen video series is passed on.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoSeriesBean;

public interface VideoSeriesListener
{
	public abstract void onSeriesSelected(
			VideoSeriesBean seriesBean);
}
