/*
 * Click handler for mood items: it finds the clicked item's model in the layout's list and makes
 * that index the layout's selected one.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

import cn.prisarex.inmi.bean.MoodItemModel;

import org.common.android.util.LogUtils;

class MoodItemClickListener implements View.OnClickListener {
    final MoodLayout layout;

    MoodItemClickListener(MoodLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a MoodSelectItem; any other view fails the cast.
        MoodItemModel itemModel = ((MoodSelectItem)v).getItemModel();
        // indexOf compares with equals(); a model that is not in the list gives -1, which is
        // passed on unchanged.
        int i = layout.moodItems.indexOf(itemModel);

        layout.setSelectedIndex(i);
        LogUtils.debug("点击：" + i);
    }
}
