/*
 * On click, calls requestPage(1, null) on the ActorCooperationFragment it was built with, whatever
 * view was clicked.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final ActorCooperationFragment fragment;

    ReloadClickListener2(ActorCooperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.requestPage(1, null);
    }
}
