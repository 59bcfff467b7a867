/*
 * Plays a playlist in the local player by supplying the base activity's four fragments and its
 * load-by-id step, and offers launch as the entry point.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.fragment.ChatMessageFragment;
import cn.prisarex.inmi.fragment.MidanDetailFragment;
import cn.prisarex.inmi.fragment.PartVideoLoader;
import cn.prisarex.inmi.fragment.RoomMembersFragment;

import org.common.android.util.DebugConfig;

/**
 * 影片播放界面，片单加载界面<br/>
 * 使用本地播放器播放
 * 
 */
public class MidanPlayerActivity extends BaseLocalPlayerActivity {

	@Override
	public void createFragments(Bundle args) {
		// All four fragments receive the same args bundle, and the chat fragment reports messages
		// back to this activity.
		episodeFragment = (PartVideoLoader) Fragment.instantiate(this,
				PartVideoLoader.class.getName(), args);
		detailFragment = (MidanDetailFragment) Fragment.instantiate(this,
				MidanDetailFragment.class.getName(), args);
		chatFragment = (ChatMessageFragment) Fragment.instantiate(this,
				ChatMessageFragment.class.getName(), args);
		onlineFragment = (RoomMembersFragment) Fragment.instantiate(this,
				RoomMembersFragment.class.getName(), args);
		chatFragment.setMessageListener(this);

	}

	/**
	 * 根据ID加载
	 */
	@Override
	public void loadVideoById(String id) {
		// Fetches through the inherited dataService and delivers the result to the inherited
		// videoCallback.
		dataService.fetchVideo(id, videoCallback, null);
	}

	public static void launch(Context context, VideoBean video) {
		DebugConfig.debug("launch  videoBean：" + video);
		// Marks the passed video with vtype 3 before it is parcelled, which also changes the
		// caller's object.
		video.vtype = "3";
		Intent i = new Intent(context, MidanPlayerActivity.class);
		// NEW_TASK allows launching from a non-Activity Context; CLEAR_TOP removes the screens
		// above an existing instance.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle data = new Bundle();
		data.putParcelable("video", video);
		i.putExtras(data);
		context.startActivity(i);
	}

}
