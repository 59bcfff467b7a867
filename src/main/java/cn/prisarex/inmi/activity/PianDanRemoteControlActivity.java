/*
 * Remote-control screen for a playlist. It supplies the four fragments the base activity holds and
 * loads a video through the base class's dataManager, whose reply goes to videoCallback. launch
 * sets vtype to "3" on the bean and starts the screen with the video and device as extras.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.EpisodeFragment;
import cn.prisarex.inmi.fragment.MidanDetailFragment;
import cn.prisarex.inmi.fragment.RemoteControlChatMessageFragment;
import cn.prisarex.inmi.fragment.RoomMembersFragment;
import cn.prisarex.protocol.model.DeviceModel;

import org.common.android.util.DebugConfig;

/**
 * 操控Activity
 * 
 */

public class PianDanRemoteControlActivity extends BaseRemoteControlActivity {

    @Override
    public void createFragments(Bundle arguments) {
        // All four fragments are instantiated with the same arguments bundle.
        controlFragment = (EpisodeFragment) Fragment.
                instantiate(this, EpisodeFragment.class.getName(), arguments);

        detailFragment = (MidanDetailFragment) Fragment.instantiate(this, MidanDetailFragment.class
                .getName(), arguments);

        chatFragment = (RemoteControlChatMessageFragment) Fragment.
                instantiate(this, RemoteControlChatMessageFragment.class.getName(), arguments);

        membersFragment = (RoomMembersFragment) Fragment.
                instantiate(this, RoomMembersFragment.class.getName(), arguments);
    }

    @Override
    public void loadVideo(String vid) {
        dataManager.requestVideo(vid, videoCallback, null);
    }

    public static void launch(Context ctx, VideoBean videoBean, DeviceModel device) {
        DebugConfig.log("launch  videoBean：" + videoBean);
        // This changes the caller's own bean object. The NEW_TASK flag lets this start from a
        // non-activity Context, and CLEAR_TOP clears activities above an existing instance of this
        // screen.
        videoBean.vtype = "3";
        Intent intent = new Intent(ctx, PianDanRemoteControlActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle args = new Bundle();
        args.putParcelable("video", videoBean);
        args.putParcelable("device", device);
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

}
