/*
 * Handles the two actions of a VideoAddDialog built for one video in FavouriteFragment. The action
 * button opens MidanCompleteActivity with that video as a one-item list. Picking an item starts a
 * room check, and its AnalyzeCallback passes the picked video and the rooms lacking it to
 * sendVideoAction.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.activity.MidanCompleteActivity;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.test.api.HasInRoomApi;
import cn.prisarex.inmi.videobrowser.VideoAddDialog;

import java.util.ArrayList;

class VideoPopupCallback implements VideoAddDialog.VideoAddDialogListener {
    private final VideoBean video;
    final FavouriteFragment fragment;

    VideoPopupCallback(FavouriteFragment fragment, VideoBean video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onActionClick(VideoAddDialog dialog, View v) {
        ArrayList<VideoBean> list = new ArrayList();
        list.add(this.video);
        MidanCompleteActivity.start(this.fragment.getActivity(), list, 4);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemSelected(VideoAddDialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        VideoBean newVideo = (VideoBean) adapterView.getItemAtPosition(position);
        HasInRoomApi hasInRoomApi = new HasInRoomApi();
        // A new HasInRoomApi is made for each pick and handed to AnalyzeCallback too, so the same
        // instance parses the response it requested.
        hasInRoomApi.requestHasInRoom(newVideo.vid, this.video.vid, new AnalyzeCallback(this, hasInRoomApi, dialog, newVideo));
    }
}
