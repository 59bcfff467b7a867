/*
 * Forwards a tap on a feed row's user icon to the owning adapter's item listener, passing the bean
 * captured when the row was bound; with no listener set the tap does nothing.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

import cn.prisarex.inmi.bean.UserDynamicBean;

class DynamicClickListener implements View.OnClickListener {
	final DynamicAdapter adapter;
	private final UserDynamicBean item;

	DynamicClickListener(DynamicAdapter adapter, UserDynamicBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
        if (adapter.itemListener != null) {
        	adapter.itemListener.onItemClick(item);
        }
		
	}

}
