/*
 * Handles a pick in the definition list. It closes the right-hand panel and its dim layer, reads
 * the chosen PlayerDefinitionBean from the list's adapter, passes it to the owner's listener if
 * one is set, and restarts the auto-hide timer.
 */
package com.prisarex.player.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.PlayerDefinitionBean;

class DefinitionItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerControlView2 owner;

    DefinitionItemClickListener(PlayerControlView2 playerControlView2) {
        owner = playerControlView2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.matteRight.setVisibility(View.GONE);
        owner.definitionLayout.setVisibility(View.GONE);
        PlayerDefinitionBean definition = (PlayerDefinitionBean) parent.getItemAtPosition(position);
        if (owner.listener != null) {
            owner.listener.onDefinitionSelected(definition);
        }
        owner.resetHideTimer();
    }
}
