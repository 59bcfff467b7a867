/*
 * Reloads a VideoTagFragment's first page, without preload, on click.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final VideoTagFragment owner;
    ReloadClickListener(VideoTagFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.loadPage(1, false);
    }
}
