/*
 * Reloads the first page on retry; the null offset makes WorksLoadCallback replace the list
 * instead of appending.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener {
    final ActorWorksFragment fragment;

    RetryClickListener5(ActorWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestPage(1, null);
    }
}
