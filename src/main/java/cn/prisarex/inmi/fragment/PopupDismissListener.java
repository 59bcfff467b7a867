/*
 * When the tag popup closes, unchecks the "more" box, reads the grid's checked tags and rebuilds
 * and submits them if they changed.
 */
package cn.prisarex.inmi.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MidanTagsFragment fragment;
    PopupDismissListener(MidanTagsFragment target){
        this.fragment = target;
    }
    @Override
    public void onDismiss() {
        fragment.moreCheckBox.setChecked(false);
        fragment.selectedTags = fragment.collectCheckedTags();
        // Identical id strings leave the pager and server untouched; for example, "3,7" before and
        // after means nothing is resubmitted.
        if (!fragment.checkedTagIds.equals(fragment.selectedTagIds)) {
            fragment.pagerAdapter = null;
            fragment.showContent();
            fragment.submitTags(fragment.checkedTagIds);
        }
    }
}
