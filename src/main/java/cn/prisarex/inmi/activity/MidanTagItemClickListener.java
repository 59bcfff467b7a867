/*
 * Reads the tag at the tapped list position from the tagAdapter of MidanTagActivity, stores it as
 * selectedTag and writes it to the debug log; each later tap overwrites the previous choice.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

import org.common.android.util.DebugConfig;

class MidanTagItemClickListener implements AdapterView.OnItemClickListener {
	final MidanTagActivity activity;

	MidanTagItemClickListener(MidanTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedTag = activity.tagAdapter.getItem(position);
		DebugConfig.debug("用户选择的标签：" + activity.selectedTag);
	}

}
