/*
 * Forwards the adapter's per-row action click, with the row position, to
 * FavouriteFragment.showVideoOptions, which opens the add-to-room dialog.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.adapter.VideoFavoriteAdapter;

class FavouriteItemActionListener implements
        VideoFavoriteAdapter.OnItemClickListener {
    final FavouriteFragment owner;

    FavouriteItemActionListener(FavouriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick2(View v, int position) {
        owner.showVideoOptions(position);
    }

}
