/*
 * Handles the app version check. Start, finish and result go to the service's optional
 * progressListener, and the shared loading dialog is dismissed when the request ends. A reply
 * newer than requestType leads to the update dialog; a null or not-newer reply, or a failure, only
 * signals finish.
 */
package cn.prisarex.inmi.service;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.callback.base.GsonParser;

import org.apache.http.Header;

class UpdateCallback extends GsonParser<UpdateService.AppVersion> {
    final UpdateService updateService;

    private final int requestType;
    UpdateCallback(UpdateService updateService, int requestType) {
        this.updateService = updateService;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {
    	if(updateService.progressListener != null) {
    		updateService.progressListener.onStart();
    	}
    }

    @Override
    public void onFinish() {
    	UiHelpers.LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, UpdateService.AppVersion json) {
        // The null check comes first, so a missing reply counts as no update and never reaches
        // isNewerThan or the dialog.
        if(json == null || !json.isNewerThan(requestType)) {
        	if(updateService.progressListener != null) {
        		updateService.progressListener.onFinish();
        	}
        	return ;//不需要更新
        } else {
        	if(updateService.progressListener != null) {
        		updateService.progressListener.onSuccess(statusCode, headers, content, json);
        	}
        }
        updateService.showUpdateDialog(updateService.downloading, json);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, UpdateService.AppVersion json) {
    	if(updateService.progressListener != null) {
    		updateService.progressListener.onFinish();
    	}
    }
}
