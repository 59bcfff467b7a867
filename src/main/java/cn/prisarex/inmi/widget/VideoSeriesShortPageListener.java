/*
 * Page switcher for the episode grid: the checked radio button's place among its siblings picks a
 * block of 25 episodes to show.
 */
package cn.prisarex.inmi.widget;

import android.view.View;
import android.widget.RadioGroup;

import cn.prisarex.inmi.bean.VideoSeriesBean;

import java.util.List;

class VideoSeriesShortPageListener implements RadioGroup.OnCheckedChangeListener {
    final VideoSeriesShortView owner;

    VideoSeriesShortPageListener(VideoSeriesShortView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View button = group.findViewById(checkedId);
        // The child index, not the button id, gives the page number.
        int index = group.indexOfChild(button);
        // Index 0 gives from 0 and to 25, and index 1 gives from 25 and to 50; sliceSeries()
        // handles the bounds.
        int from = index * 25, to = (index + 1) * 25;
        List<VideoSeriesBean> data = owner.sliceSeries(owner.seriesList, from, to);
        owner.showPage(data);
    }
}
