/*
 * Remote control screen for a video played on a device, built on BaseRemoteControlActivity. The
 * launch intent carries both the video and the DeviceModel. loadVideo requests the video through
 * dataManager into videoCallback, and createFragments builds the control, detail, chat and member
 * fragments from the same arguments.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.EpisodeVideoLoader;
import cn.prisarex.inmi.fragment.RemoteControlChatMessageFragment;
import cn.prisarex.inmi.fragment.RoomMembersFragment;
import cn.prisarex.inmi.fragment.VideoDetailFragment;
import cn.prisarex.protocol.model.DeviceModel;

public class VideoRemoteControlActivity extends BaseRemoteControlActivity {

	public static void startRemoteControl(Context context, VideoBean videoBean,
			DeviceModel deviceModel) {
		// As in the local player, the caller's bean object gets vtype "1" before it is parcelled.
		videoBean.vtype = "1";
		Intent intent = new Intent(context, VideoRemoteControlActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle arguments = new Bundle();
		arguments.putParcelable("video", videoBean);
		// The device goes in the same bundle as the video, under the "device" key.
		arguments.putParcelable("device", deviceModel);
		intent.putExtras(arguments);
		context.startActivity(intent);
	}

	@Override
	public void loadVideo(String vid) {
		dataManager.requestVideo(vid, videoCallback, null);
	}

	@Override
	public void createFragments(Bundle arguments) {
		controlFragment = (EpisodeVideoLoader) Fragment.instantiate(this,
				EpisodeVideoLoader.class.getName(), arguments);
		detailFragment = (VideoDetailFragment) Fragment.instantiate(this,
				VideoDetailFragment.class.getName(), arguments);
		// Unlike the local player, no message listener is set on the chat fragment here.
		chatFragment = (RemoteControlChatMessageFragment) Fragment.instantiate(
				this, RemoteControlChatMessageFragment.class.getName(),
				arguments);
		membersFragment = (RoomMembersFragment) Fragment.instantiate(this,
				RoomMembersFragment.class.getName(), arguments);
	}

}
