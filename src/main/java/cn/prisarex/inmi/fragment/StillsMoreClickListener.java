package cn.prisarex.inmi.fragment;

import android.view.View;

import cn.prisarex.inmi.activity.FullDetailsActivity;

import com.umeng.analytics.MobclickAgent;

class StillsMoreClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    StillsMoreClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.fragment.getActivity().getApplicationContext(), "moreStagePhoto");
        // Same start call as the details and actors listeners, which pass 0 and 1. Any field not
        // loaded yet is null.
        FullDetailsActivity.start(this.fragment.getActivity(), this.fragment.details, this.fragment.actors, this.fragment.stills, 2);
    }
}
