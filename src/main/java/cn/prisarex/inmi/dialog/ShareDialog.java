package cn.prisarex.inmi.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;

/**
 * Shares a video or a playlist ("秘单") as text through the system share sheet: the name, the
 * episode for a video, and the page address (the episode's, else the video's). A circle is
 * shared by its name and description.
 */
public class ShareDialog {

	/** What is shared, as the circle screen names it. */
	public enum ShareType {
		SHARE_CIRCLE
	}

	private final Context context;
	private final VideoBean video;
	private final VideoSeriesBean series;
	private final boolean isVideo;
	private CircleBean circle;

	public ShareDialog(Context context, VideoBean video, VideoSeriesBean series, boolean isVideo) {
		this.context = context;
		this.video = video;
		this.series = series;
		this.isVideo = isVideo;
	}

	public ShareDialog(Context context, CircleBean circle, ShareType type) {
		this(context, null, null, false);
		this.circle = circle;
	}

	public void show() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, circle != null ? circle.name : video.name);
		send.putExtra(Intent.EXTRA_TEXT, circle != null ? "推荐圈子《" + circle.name + "》 " + circle.desc : buildText());
		Intent chooser = Intent.createChooser(send, circle != null ? "分享圈子" : isVideo ? "分享视频" : "分享秘单");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	private String buildText() {
		StringBuilder text = new StringBuilder(isVideo ? "我在看" : "推荐秘单");
		text.append("《").append(video.name == null ? "" : video.name).append("》");
		if (isVideo && series != null && !TextUtils.isEmpty(series.name)) {
			text.append(' ').append(series.name);
		}
		String url = series != null && !TextUtils.isEmpty(series.url) ? series.url
				: !TextUtils.isEmpty(video.htmlUrl) ? video.htmlUrl : video.url;
		if (!TextUtils.isEmpty(url)) {
			text.append(' ').append(url);
		}
		return text.toString();
	}
}
