/*
 * Routes clicks on the RemoteControlTopBar buttons by view id: back finishes the host activity,
 * praise sends a like, favourite adds or removes the current video, share opens a ShareDialog and
 * report opens the device picker. Praise, favourite and share need bar.videoBean and do nothing
 * when it is null.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.dialog.ShareDialog;
import cn.prisarex.inmi.test.api.VideoApi;

import com.umeng.analytics.MobclickAgent;

class TopBarClickListener implements View.OnClickListener {
    final RemoteControlTopBar bar;

    TopBarClickListener(RemoteControlTopBar bar) {
        this.bar = bar;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                if (bar.activity != null) {
                    bar.activity.finish();
                }
                break;
            case R.id.praise_button:
                if (bar.videoBean != null) {
                    // The button is disabled and shows the selected icon before addPraise runs, so
                    // further taps cannot send a second praise.
                    bar.praiseButton.setClickable(false);
                    bar.praiseButton.setImageResource(R.drawable.chat_room_praise_sel);
                    bar.addPraise(bar.videoBean.vid, bar.videoBean.vtype);
                }
                break;
            case R.id.favourite_button:
                if (bar.videoBean == null) break;
                VideoApi api = new VideoApi();
                // isNotFavourite decides between adding and removing. The same favouriteHandler
                // receives either result.
                if (bar.isNotFavourite()) {
                    api.addFavorite(bar.videoBean.vid, Integer.valueOf(bar.videoBean.vtype), bar.favouriteHandler);
                    // Only adding is reported as an analytics event; removal sends none.
                    MobclickAgent.onEvent(bar.getContext().getApplicationContext(), "collectVideo");
                }else{
                    api.removeFavorite(bar.videoBean.vid, Integer.valueOf(bar.videoBean.vtype),bar.favouriteHandler);
                }
                break;
            case R.id.share_button:
                // Sharing needs both the video and its series; otherwise a message is logged and
                // no dialog opens.
                if (bar.videoBean != null && bar.videoSeries != null) {
                    MobclickAgent.onEvent(bar.getContext().getApplicationContext(), "shareVideo");
                    // The last argument is true for a plain video and false for a Midan item; when
                    // the bean is neither, the event is still recorded but no dialog appears.
                    if (bar.videoBean.isVideo()) {
                        new ShareDialog(bar.getContext(), bar.videoBean, bar.videoSeries, true).show();
                    } else if (bar.videoBean.isMidan()) {
                        new ShareDialog(bar.getContext(), bar.videoBean, bar.videoSeries, false).show();
                    }
                } else {
                    org.common.android.util.LogUtils.show("当前播放的视频为空！");
                }
                break;
            case R.id.report_button:
                bar.showDevicePicker();
                break;
        }
    }
}
