/*
 * Callback for a chosen video status or for a selected index.
 */
package cn.prisarex.inmi.activity;

import cn.prisarex.inmi.bean.VideoStatusBean;

public interface VideoStatusListener
{
	public abstract void onStatusSelected(
			VideoStatusBean statusBean);
	public abstract void onIndexSelected(int index);
}
