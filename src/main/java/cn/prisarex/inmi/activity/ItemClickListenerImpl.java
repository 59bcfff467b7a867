package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.util.UiHelper;

/** A tap on the circle chat's list puts the keyboard away. */
class ItemClickListenerImpl implements AdapterView.OnItemClickListener {
	final CircleChatActivity activity;

	ItemClickListenerImpl(CircleChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UiHelper.hideSoftInput(activity, parent);
	}
}
