package cn.prisarex.inmi.filter;

import cn.prisarex.inmi.dialog.FilterDialog;

/**
 * The filter rows (sort, tag, area, year, play type) of the video library. The rows themselves are
 * built by dialog.FilterDialog, which popup.FilterPopup shows; this names the listener told of each
 * choice.
 */
public class FilterPanel {

	/**
	 * onFilterChanged(sort, tag, area, year, playtype) gets the choice of every row after any row
	 * changes; "-1" is the id of "全部".
	 */
	public interface FilterListener extends FilterDialog.FilterListener {
	}
}
