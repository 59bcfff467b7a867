/*
 * A dialog button listener that only dismisses the dialog it was clicked in; onClick never uses
 * the held UpdateService.
 */
package cn.prisarex.inmi.service;

import android.content.DialogInterface;

class DismissDialogListener implements
        DialogInterface.OnClickListener {
    final UpdateService updateService;
    DismissDialogListener(UpdateService updateService) {
        this.updateService = updateService;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
