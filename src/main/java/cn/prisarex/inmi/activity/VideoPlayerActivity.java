/*
 * Local player screen for ordinary videos, built on BaseLocalPlayerActivity. It builds the launch
 * intent, loads a video by id through dataService into videoCallback, and creates the four
 * fragments the base class works with.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.ChatMessageFragment;
import cn.prisarex.inmi.fragment.RoomMembersFragment;
import cn.prisarex.inmi.fragment.SeriesVideoLoader;
import cn.prisarex.inmi.fragment.VideoDetailFragment;

public class VideoPlayerActivity extends BaseLocalPlayerActivity {

	public static void startVideoPlayer(Context context, VideoBean videoBean) {
		// The caller's own bean has its vtype overwritten with "1" before it is parcelled under
		// "video".
		videoBean.vtype = "1";
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		// NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an instance
		// already in the task by removing the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle arguments = new Bundle();
		arguments.putParcelable("video", videoBean);
		intent.putExtras(arguments);
		context.startActivity(intent);
	}

	@Override
	public void loadVideoById(String vid) {
		dataService.requestVideo(vid, videoCallback, null);

	}

	@Override
	public void createFragments(Bundle arguments) {
		episodeFragment = (SeriesVideoLoader) Fragment.instantiate(this,
				SeriesVideoLoader.class.getName(), arguments);
		detailFragment = (VideoDetailFragment) Fragment.instantiate(this,
				VideoDetailFragment.class.getName(), arguments);
		chatFragment = (ChatMessageFragment) Fragment.instantiate(this,
				ChatMessageFragment.class.getName(), arguments);
		onlineFragment = (RoomMembersFragment) Fragment.instantiate(this,
				RoomMembersFragment.class.getName(), arguments);
		// Of the four fragments, only the chat fragment gets this activity as its message
		// listener.
		chatFragment.setMessageListener(this);
	}

}
