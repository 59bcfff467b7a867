/*
 * Retries the playlist by reloading page 1, which re-enables pull-up and replaces the shown items.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class PlaylistRetryListener implements View.OnClickListener {
    final PlaylistFragment fragment;

    PlaylistRetryListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1);
    }
}
