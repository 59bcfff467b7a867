/*
 * Receives the stills response for StillsMoreFragment, stores the returned string array in the
 * fragment and shows it. Start and finish do nothing.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoPicBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

import java.util.Arrays;

class StillsCallback extends ResponseCallback {
    final StillsMoreFragment fragment;
    StillsCallback(StillsMoreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj,Object extra) {
        StatusBean<VideoPicBean> temp = (StatusBean<VideoPicBean>) obj;
        handleSuccess(temp,extra);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    public void handleSuccess(StatusBean<VideoPicBean> temp,Object extra){
        if (temp != null &&temp.getData() != null && temp.getData().list != null) {
            // Stored before showPics so that item taps, which index into pics, see the same array
            // the grid shows.
            fragment.pics = temp.getData().list;
            fragment.showPics(Arrays.asList(temp.getData().list));
        }

    }

    @Override
    public void onFailure(NetworkException ex) {
        // Only the cause's stack trace is printed, and the grid is left unchanged.
        ex.getCause().printStackTrace();
    }

}
