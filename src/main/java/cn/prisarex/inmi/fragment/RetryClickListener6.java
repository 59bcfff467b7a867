package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {
    final VideoSeriesFragment fragment_tv;

    RetryClickListener6(VideoSeriesFragment fragment) {
        this.fragment_tv = fragment;
    }

    @Override
    public void onClick(View v) {

        // This calls run() directly and bypasses the requested flag, so every tap issues a new
        // request.
        fragment_tv.run();
    }
}
