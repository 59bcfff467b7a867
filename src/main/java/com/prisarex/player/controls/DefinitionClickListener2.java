/*
 * Handles a pick in a PlayerControlView's definition list: it restarts the hide timer, closes the
 * definition panel and right matte, and passes the chosen item to the listener if one is set.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerDefinitionBean;

class DefinitionClickListener2 implements AdapterView.OnItemClickListener {
    final PlayerControlView player;

    DefinitionClickListener2(PlayerControlView player) {
        this.player = player;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        player.resetHideTimer();
        player.matteRightView.setVisibility(View.GONE);
        player.definitionLayout.setVisibility(View.GONE);
        // The cast assumes the adapter holds PlayerDefinitionBean items; the panel is closed even
        // when no listener receives the choice.
        PlayerDefinitionBean pdb = (PlayerDefinitionBean) parent.getItemAtPosition(position);
        if (player.listener != null) {
            player.listener.onDefinitionSelected(pdb);
        }
    }
}
