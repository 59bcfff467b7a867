/*
 * On click, reloads FavouriteFragment by calling its loadVideos with 1 and null, the same call for
 * every click.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final FavouriteFragment fragment;

    RefreshClickListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadVideos(1, null);
    }
}
