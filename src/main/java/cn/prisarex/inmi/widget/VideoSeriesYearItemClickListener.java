package cn.prisarex.inmi.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.bean.VideoSeriesBean;

/**
 * Item click handler for the by-year episode list. It maps a clicked, checked row to its index in
 * the full episode list and reports that index and episode to the owner's listener.
 */
class VideoSeriesYearItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSeriesYearView owner;

    VideoSeriesYearItemClickListener(VideoSeriesYearView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView updates the check state first, so a click that unchecks a row in
        // multiple-choice mode reports nothing.
        boolean checked = owner.listView.isItemChecked(position);
        if (checked) {
            VideoSeriesBean current = owner.adapter.getItem(position);
            // The list shows one year's episodes, so the position is mapped back with indexOf
            // (which uses equals()); an episode that is not in the full list gives -1.
            owner.selectedIndex = owner.seriesList.indexOf(current);
            if (owner.seriesSelectListener != null) {
                owner.seriesSelectListener.onSeriesSelected(owner.selectedIndex, current);
            }
        }
    }
}
