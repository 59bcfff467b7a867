/*
 * Retry button handler that calls the owning VideoSeriesFragment's run() again on each click.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {
    final VideoSeriesFragment fragment;

    RetryClickListener6(VideoSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.run();
    }
}
