/*
 * Completes a cache clear on the UI thread: it closes the fragment's loading dialog if that dialog
 * is still showing, then shows a completion toast.
 */
package cn.prisarex.inmi.fragment;

import org.common.android.util.ToastHelper;

class ClearCacheDoneTask implements Runnable {
    final ClearCacheTask task;

    ClearCacheDoneTask(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.loadingDialog != null
                && task.owner.loadingDialog.isShowing()) {
            task.owner.loadingDialog.dismiss();
        }
        ToastHelper.show("清除完成！");
    }
}
