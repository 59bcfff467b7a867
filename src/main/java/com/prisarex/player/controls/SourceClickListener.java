/*
 * Handles a pick in a PlayerControlView's source list: it restarts the hide timer, closes the
 * source panel and right matte, then passes the chosen PlayerSourceBean to the listener if one is
 * set.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerSourceBean;

class SourceClickListener implements AdapterView.OnItemClickListener {
    final PlayerControlView player;

    SourceClickListener(PlayerControlView player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        player.resetHideTimer();
        player.matteRightView.setVisibility(View.GONE);
        player.sourceLayout.setVisibility(View.GONE);
        // Closing happens before the lookup and callback, so a missing listener still closes the
        // panel; the adapter must hold PlayerSourceBean items for the cast to pass.
        PlayerSourceBean psb = (PlayerSourceBean) parent.getItemAtPosition(position);
        if (player.listener != null) {
            player.listener.onSourceSelected(psb);
        }
    }
}
