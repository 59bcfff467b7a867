/*
 * Callback through which a chosen video is passed on.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoBean;

public interface VideoSelectListener
{
	public abstract void onVideoSelected(
			VideoBean videoBean);
}
