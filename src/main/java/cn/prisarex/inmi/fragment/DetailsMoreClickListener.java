/*
 * Records an analytics event named "VideosDetail" and opens FullDetailsActivity with the
 * fragment's details, actors and stills, passing 0 where the actors and stills listeners pass 1
 * and 2.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.activity.FullDetailsActivity;

import com.umeng.analytics.MobclickAgent;

class DetailsMoreClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    DetailsMoreClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.fragment.getActivity().getApplicationContext(), "VideosDetail");
        FullDetailsActivity.start(this.fragment.getActivity(), this.fragment.details, this.fragment.actors, this.fragment.stills, 0);
    }
}
