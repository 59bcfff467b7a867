/*
 * Handles the lifecycle of a report request. A loading dialog shows from start to finish. After
 * that, a message shows the server's data on a 200 status, its error message on any other status,
 * or the network error message on failure.
 */
package cn.prisarex.inmi.dialog;

import android.app.Activity;

import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;

class ReportCallback extends ResponseCallback<StatusBean<String>> {
	final ReportDialog dialog;
	
	ReportCallback(ReportDialog dialog){
		this.dialog = dialog;
	}
	
	 @Override
     public void onSuccess(StatusBean<String> responseBody, Object object) {
		 showResult(responseBody, object);
	 }
	 
	 @Override
	 public void onStart() {
		 // The report dialog's context is cast to Activity, so that dialog must be built from an
		 // Activity.
		 UiHelpers.LoadingDialogHelper.showLoading((Activity)dialog.context, "正在提交, 请稍后...");
	 }
	 
	 @Override
	 public void onFinish() {
		 UiHelpers.LoadingDialogHelper.dismissLoading();
	 }

     public void showResult(StatusBean<String> response, Object object) {
         if (response.is200()) {
             org.common.android.util.LogUtils.show(response.getData());
         } else {
             org.common.android.util.LogUtils.show(response.getError_msg());

         }
     }

     @Override
     public void onFailure(NetworkException e) {
         org.common.android.util.LogUtils.show(e.getErrorMessage());
     }
}
