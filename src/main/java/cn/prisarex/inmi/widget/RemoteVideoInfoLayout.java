/*
 * A card that shows a video's name and poster; a click anywhere on it asks the listener to close.
 * The constructor inflates the layout and looks up both child views once. setVideoInfo then fills
 * them, loading the poster through the shared Volley ImageLoader with a fallback picture. The
 * listener can be set at any time and is read only when a click happens.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 电视上正在播放的一部影片：海报与片名。点击卡片时通知监听者关闭列表。
 */
public class RemoteVideoInfoLayout extends FrameLayout {

	public interface RemoteVideoClickListener {
		void onClose();
	}

	private NetworkImageView picView;
	private TextView nameView;

	private RemoteVideoClickListener remoteVideoClickListener;

	public RemoteVideoInfoLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.remote_video_info_layout, this, true);
		picView = (NetworkImageView) findViewById(R.id.remote_video_pic);
		nameView = (TextView) findViewById(R.id.remote_video_name);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before a listener is set, or after null is set, does nothing.
				if (remoteVideoClickListener != null) {
					remoteVideoClickListener.onClose();
				}
			}
		});
	}

	public void setVideoInfo(RemoteVideoBaseInfo info) {
		nameView.setText(info.getName());
		// The same picture serves as placeholder and error image, and both are set before
		// setImageUrl so the new request uses them.
		picView.setDefaultImageResId(R.drawable.remote_video_default_pic);
		picView.setErrorImageResId(R.drawable.remote_video_default_pic);
		picView.setImageUrl(UrlUtils.toFullImageUrl(info.getPic()), VolleyManager.getInstance().getImageLoader());
	}

	/**
	 * Null is accepted and turns clicks on the card into no-ops.
	 */
	public void setRemoteVideoClickListener(RemoteVideoClickListener listener) {
		this.remoteVideoClickListener = listener;
	}
}
