/*
 * Handles a pick in the source list. It closes the right-hand panel and its dim layer, reads the
 * chosen PlayerSourceBean from the adapter, passes it to the owner's listener if one is set, and
 * restarts the auto-hide timer.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerSourceBean;

class SourceItemClickListener2 implements AdapterView.OnItemClickListener {
    final PlayerControlView2 owner;

    SourceItemClickListener2(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.matteRight.setVisibility(View.GONE);
        owner.sourceLayout.setVisibility(View.GONE);
        PlayerSourceBean source = (PlayerSourceBean) parent.getItemAtPosition(position);
        if (owner.listener != null) {
            owner.listener.onSourceSelected(source);
        }
        owner.resetHideTimer();
    }
}
