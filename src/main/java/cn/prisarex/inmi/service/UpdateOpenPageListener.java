/*
 * A dialog button listener that passes type.html and the version's downloadUrl to
 * WebViewActivity.startWebView. It does not dismiss the dialog, and it never uses the held
 * UpdateService.
 */
package cn.prisarex.inmi.service;

import android.content.DialogInterface;

import cn.prisarex.inmi.activity.WebViewActivity;

class UpdateOpenPageListener implements
        DialogInterface.OnClickListener {
    final UpdateService updateService;

    private final UpdateService.AppVersion version;
    UpdateOpenPageListener(UpdateService updateService, UpdateService.AppVersion version) {
        this.updateService = updateService;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebViewActivity.startWebView("type.html",
                version.downloadUrl);
    }
}
