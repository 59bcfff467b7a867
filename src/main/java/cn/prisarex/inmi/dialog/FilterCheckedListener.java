/*
 * Records the filter option the user picked in FilterDialog and reports the full current selection
 * to the dialog's FilterListener.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;
import android.widget.RadioGroup;

import cn.prisarex.inmi.bean.FilterTagBean;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

	FilterCheckedListener(FilterDialog dialog) {
		this.dialog = dialog;
	}

	final FilterDialog dialog;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View view = group.findViewById(checkedId);
		// addRadioGroup tags each button with {step, position}. Step picks the list (0 sort, 1
		// tag, 2 area, 3 year, 4 playtype) and position indexes it, so {2, 3} selects
		// areaList.get(3).
		int[] tag = (int[]) view.getTag();
		if (tag != null && tag.length == 2) {
			int step = tag[0];
			int position = tag[1];
			FilterTagBean selected = null;
			switch (step) {
			case 0:
				selected = dialog.sortList.get(position);
				dialog.selectedSort = selected;
				break;
			case 1:
				selected = dialog.tagList.get(position);
				dialog.selectedTag = selected;
				break;
			case 2:
				selected = dialog.areaList.get(position);
				dialog.selectedArea = selected;
				break;
			case 3:
				selected = dialog.yearList.get(position);
				dialog.selectedYear = selected;
				break;
			case 4:
				selected = dialog.playtypeList.get(position);
				dialog.selectedPlaytype = selected;
				break;
			}
			// The listener receives all five current selections, not only the changed one; a step
			// outside 0–4 changes nothing but still triggers a report.
			if (dialog.listener != null) {
				dialog.listener.onFilterChanged(dialog.selectedSort,
						dialog.selectedTag, dialog.selectedArea,
						dialog.selectedYear, dialog.selectedPlaytype);
			}
		}
	}

}
