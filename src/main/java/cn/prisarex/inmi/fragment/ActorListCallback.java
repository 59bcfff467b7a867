/*
 * Receives the actor-list network response for ActorMoreFragment and passes a non-empty list back
 * to it for display. Start, finish and failure do nothing, so a failed or empty fetch leaves the
 * list as it was.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.ArrayList;

class ActorListCallback extends ResponseCallback {
    final ActorMoreFragment fragment;
    ActorListCallback(ActorMoreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj,Object extra) {
        // Unchecked cast: the payload is assumed to be a StatusBean wrapping an ArrayList of
        // ActorBean.
        StatusBean<ArrayList<ActorBean>> temp = (StatusBean<ArrayList<ActorBean>>) obj;
        handleSuccess(temp,extra);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(NetworkException ex) {

    }

    public void handleSuccess(StatusBean<ArrayList<ActorBean>> temp,Object extra){
        if(temp != null && temp.getData() != null){
            if(temp.getData().size() >0){
                fragment.showActors(temp.getData());
            }
        }
    }

}
