/*
 * Page switcher for episodes grouped by year: the checked button's place among its siblings picks
 * a year label, and that year's episodes are shown.
 */
package cn.prisarex.inmi.widget;

import android.view.View;
import android.widget.RadioGroup;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import java.util.List;

class VideoSeriesYearPageListener implements RadioGroup.OnCheckedChangeListener {
    final VideoSeriesYearView owner;

    VideoSeriesYearPageListener(VideoSeriesYearView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View button = group.findViewById(checkedId);
        // The child index picks the label, so the labels must be in the same order as the buttons.
        int index = group.indexOfChild(button);
        String key = owner.yearLabels.get(index);
        // A label with no entry in the map gives null, and null is passed to showPage().
        List<VideoSeriesBean> data = owner.seriesByYear.get(key);
        owner.showPage(data);
    }
}
