/*
 * Handles the dialog's video list request: it shows a loading state on start, the response text on
 * failure, and on success either installs the list adapter with a count message or shows the
 * server's error message. It reaches the dialog's views through its package-visible fields.
 */
package cn.prisarex.inmi.videobrowser;

import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;

import java.util.List;

import org.apache.http.Header;

import cn.prisarex.inmi.test.api.JsonResponseHandler;

class VideoLoadCallback extends JsonResponseHandler<StatusBean<PageModel<VideoBean>>> {

    final VideoAddDialog dialog;

    VideoLoadCallback(VideoAddDialog videoAddDialog) {
        this.dialog = videoAddDialog;
    }

    @Override
    public void onStart() {
        this.dialog.messageView.showLoading();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        this.dialog.messageView.showFailure();
        this.dialog.messageView.setMessage(responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, StatusBean<PageModel<VideoBean>> bean) {
        this.dialog.messageView.hideLoading();
        // A transport success can still carry an error status or no data, in which case only the
        // error message is shown and the list keeps no adapter.
        if(bean.is200() && bean.getData() != null) {
            List<VideoBean> videoBeans = bean.getData().getList();
            this.dialog.listView.setAdapter(dialog.createAdapter(videoBeans));
            // The message reports how many videos arrived; an empty list gives 0 and leaves
            // messageView visible as the list's empty view.
            this.dialog.messageView.setMessage("共 " +videoBeans.size() + " 部片单");
        } else {
            this.dialog.messageView.setMessage(bean.getError_msg());
        }
    }
}
