/*
 * Forwards an add-button click to the owning SearchUserAdapter's itemListener, along with the row
 * position captured when the listener was made. The listener is read at click time, and nothing
 * happens while it is null.
 */
package cn.prisarex.inmi.adapter;

import android.view.View;

class UserAddClickListener implements View.OnClickListener {
    private final int position;
    final SearchUserAdapter owner;

    UserAddClickListener(SearchUserAdapter searchUserAdapter, int position) {
        this.owner = searchUserAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemListener != null) {
            owner.itemListener.onItemClick2(view, position);
        }
    }
}
