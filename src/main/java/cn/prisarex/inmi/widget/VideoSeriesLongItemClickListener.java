/*
 * Item click handler for the long episode list. It turns a clicked, checked row into an index in
 * the full episode list and reports that index and episode to the owner's listener.
 */
package cn.prisarex.inmi.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.bean.VideoSeriesBean;

class VideoSeriesLongItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSeriesLongView owner;

    VideoSeriesLongItemClickListener(VideoSeriesLongView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView updates the check state before calling this listener, so in multiple-choice
        // mode a click that unchecks a row reports nothing.
        boolean checked = owner.listView.isItemChecked(position);
        if (checked) {
            VideoSeriesBean current = owner.adapter.getItem(position);
            // The adapter holds only the current page, so the position is mapped back with indexOf
            // (which uses equals()). For example, position 3 on the second page of 25 gives 28
            // when the list is in order; an episode that is not in the list gives -1.
            owner.selectedIndex = owner.seriesList.indexOf(current);
            if (owner.seriesSelectListener != null) {
                owner.seriesSelectListener.onSeriesSelected(owner.selectedIndex, current);
            }
        }
    }
}
