/*
 * When the request succeeds, tells the service that the account changed; failure handling is left
 * to EmptyRequestListener.
 */
package cn.prisarex.inmi.service;

import cn.prisarex.inmi.account.EmptyRequestListener;

class SyncDoneCallback extends EmptyRequestListener<Void> {
    final SyncUserService userService;

    SyncDoneCallback(SyncUserService userService) {
        this.userService = userService;
    }

    @Override
    public void onSuccess(Void response) {
        userService.onAccountChanged();
    }
}
