/*
 * Handles the actor request that VideoDetailFragment starts, moving the actor frame's message view
 * through loading, error and success. On success it stores the list in the fragment's actors
 * field, which the item click listener and the "more" listener read later.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.ArrayList;

class ActorsCallback extends ResponseCallback<StatusBean<ArrayList<ActorBean>>> {
    final VideoDetailFragment fragment;

    ActorsCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatusBean<ArrayList<ActorBean>> status, Object extra) {
        handleActorsResult(status, extra);
    }

    @Override
    public void onStart() {
        this.fragment.actorFrame.getMessageView().showLoading();
    }

    @Override
    public void onFinish() {
    }

    public void handleActorsResult(StatusBean<ArrayList<ActorBean>> status, Object extra) {
        this.fragment.actorFrame.getMessageView().hideLoading();
        if (status.is200()) {
            this.fragment.actors = status.getData();
            // A 200 status with a null or empty list returns without touching the frame, so its
            // visibility and listeners stay as they were.
            if (this.fragment.actors != null && this.fragment.actors.size() > 0) {
                this.fragment.actorFrame.setVisibility(0);
                this.fragment.actorFrame.setOnMoreClickListener(this.fragment.onMoreActorsClick);
                this.fragment.actorFrame.setActors(status.getData());
                // The click listener is attached after actors is set, so taps look up the same
                // list the frame was given.
                this.fragment.actorFrame.setOnItemClickListener(new ActorClickListener(this));
                return;
            }
            return;
        }
        this.fragment.actorFrame.getMessageView().setMessage(status.getError_msg());
    }

    @Override
    public void onFailure(NetworkException error) {
        this.fragment.actorFrame.getMessageView().showError();
        this.fragment.actorFrame.getMessageView().setMessage(error.getMessage());
    }
}
