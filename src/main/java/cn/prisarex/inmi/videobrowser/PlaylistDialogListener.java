/*
 * Callback for the playlist dialog opened from the Create button. Its action button saves the
 * current playable, or reruns the page script and defers the save when the playable has no usable
 * URL yet. Picking a list item submits the playable as a type "2" favorite into that item.
 */
package cn.prisarex.inmi.videobrowser;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.UiHelpers.LoadingDialogHelper;
import cn.prisarex.inmi.bean.VideoBean;

class PlaylistDialogListener implements VideoAddDialog.VideoAddDialogListener {
    final VideoBrowserFragment fragment;
    PlaylistDialogListener(VideoBrowserFragment videoBrowserFragment) {
        fragment = videoBrowserFragment;
    }

    @Override
    public void onActionClick(VideoAddDialog dialog, View view) {

        //保存视频到收藏夹
        if (fragment.playable.isPlayable()) {
            dialog.dismiss();
            fragment.saveToCollection(fragment.playable);
        } else {
            // pendingAction makes the next jsCallback run handlePlayable, which dismisses the
            // loading dialog shown here and acts on lastClickedId, which is Create here.
            fragment.pendingAction = true;
            LoadingDialogHelper.showLoading(fragment.getActivity());
            fragment.loadScript(fragment.webView);
        }
    }

    @Override
    public void onItemSelected(VideoAddDialog dialog,
                               AdapterView<?> parent, View view, int position, long id) {
        VideoBean v = (VideoBean) parent.getItemAtPosition(position);
        // The chosen bean's vid is passed as the mcid argument. The dialog is passed too, so the
        // response handler can close it on success.
        fragment.submitCollection(dialog, fragment.playable.fixUrl(), fragment.playable.title, "2", v.vid, null, fragment.playable.image, "添加成功");
    }
}
