/*
 * Retries only the video detail request for VideoDetailFragment, reusing its detailsCallback so
 * VideoDetailCallback handles the answer; actors and stills are not requested again.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.InMiApplication;

class RetryLoadListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    RetryLoadListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InMiApplication.getApi().requestVideoDetail(this.fragment.video.vid, this.fragment.detailsCallback, null);
    }
}
