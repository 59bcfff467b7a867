/*
 * Builds the swipe menu for MessageFragment's session list. Each menu gets one delete item with a
 * red-orange background, a 70 dp width and the delete icon. Being the only item, it sits at index
 * 0, the index MessageMenuItemClickListener treats as delete.
 */
package cn.prisarex.inmi.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.PageUtils;

class DeleteMenuCreator implements com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator {
	final MessageFragment owner;

	DeleteMenuCreator(MessageFragment frag){
		owner = frag;
	}
	
	@Override
	public void create(com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu menu) {
		com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem deleteItem = new com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem(owner.getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// Converted from dp so the item keeps the same physical width on every screen density.
		deleteItem.setWidth(PageUtils.dpToPx(owner.getActivity(), 70));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}
	
}
