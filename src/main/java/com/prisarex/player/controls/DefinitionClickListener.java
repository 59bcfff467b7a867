/*
 * Handles a tap in the definition list. It closes the definition panel and its right-hand matte,
 * passes the tapped PlayerDefinitionBean to the control view's listener if one is set, and
 * restarts the auto-hide timer.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerDefinitionBean;

class DefinitionClickListener implements AdapterView.OnItemClickListener {

    final LandscapeControlView landscapeControlView;

    DefinitionClickListener(LandscapeControlView landscapeControlView) {
        this.landscapeControlView = landscapeControlView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 隐藏清晰度栏布局
        this.landscapeControlView.matteRight.setVisibility(View.GONE);
        this.landscapeControlView.definitionLayout.setVisibility(View.GONE);
        // The adapter item at the tapped position is the bean to select; an item of any other type
        // would throw ClassCastException.
        final PlayerDefinitionBean bean = (PlayerDefinitionBean) parent
                .getItemAtPosition(position);
        // 选择清晰度
        if (this.landscapeControlView.listener != null) {
            this.landscapeControlView.listener.onDefinitionSelected(bean);
        }
        // 延迟隐藏
        this.landscapeControlView.scheduleAutoHide();
    }
}
