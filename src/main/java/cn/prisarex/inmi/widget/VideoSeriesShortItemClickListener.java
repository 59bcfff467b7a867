package cn.prisarex.inmi.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import com.nostra13.universalimageloader.utils.L;

/**
 * Item click handler for the short episode grid. It turns a clicked, checked cell into an index in
 * the full episode list, logs the episode and reports both to the owner's listener.
 */
class VideoSeriesShortItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSeriesShortView owner;

    VideoSeriesShortItemClickListener(VideoSeriesShortView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // GridView updates the check state before this runs, so a click that unchecks a cell in
        // multiple-choice mode reports nothing.
        boolean checked = owner.gridView.isItemChecked(position);
        if (checked) {
            VideoSeriesBean current = owner.adapter.getItem(position);
            // Logs the chosen episode at error level through the image loader's logger.
            L.e("点击的分集的信息：" + current);
            // The grid shows one page, so the position is mapped back with indexOf (which uses
            // equals()); position 3 on the second page of 25 gives 28 for an ordered list, and a
            // missing episode gives -1.
            owner.selectedIndex = owner.seriesList.indexOf(current);
            if (owner.seriesSelectListener != null) {
                owner.seriesSelectListener.onSeriesSelected(owner.selectedIndex, current);
            }
        }
    }
}
