/*
 * Retry button handler for MidanTagsFragment: shows loading and requests the first tag page again.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final MidanTagsFragment fragment;
    RetryClickListener2(MidanTagsFragment target){
        this.fragment = target;
    }
    @Override
    public void onClick(View v) {
        // Setting LOADING first hides the failure view and disables retry until the request
        // answers.
        fragment.setState(MidanTagsFragment.LoadState.LOADING);
        fragment.loadTags(1, false);
    }
}
