/*
 * Response callback for a RemoteControlTopBar that passes each successful StatusBean result,
 * together with the extra object that comes with it, to handleStatus. handleStatus is public, so a
 * subclass can override it to act on the status.
 */
package cn.prisarex.inmi.widget;

import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class RemoteStatusCallback extends ResponseCallback<StatusBean<String>> {
    final RemoteControlTopBar bar;

    RemoteStatusCallback(RemoteControlTopBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSuccess(StatusBean<String> result, Object object) {
        handleStatus(result, object);
    }

    @Override
    public void onFailure(NetworkException e) {

    }

    public void handleStatus(StatusBean<String> result, Object object) {
    }
}
