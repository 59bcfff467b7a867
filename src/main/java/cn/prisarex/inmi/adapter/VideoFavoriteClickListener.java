/*
 * Passes an add-button click to the owning VideoFavoriteAdapter's itemListener with the row
 * position captured at bind time, and does nothing while that listener is null.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class VideoFavoriteClickListener implements View.OnClickListener {
    private final int position;
    final VideoFavoriteAdapter owner;

    VideoFavoriteClickListener(VideoFavoriteAdapter videoFavoriteAdapter, int position) {
        this.owner = videoFavoriteAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            owner.itemListener.onItemClick2(v, position);
        }
    }
}
