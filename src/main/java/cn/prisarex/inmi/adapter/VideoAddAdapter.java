/*
 * Lists videos, each element cast to VideoBean, as rows with a cover and name; rows whose video
 * has hasInRoom set are shown disabled and take their own clicks.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoAddAdapter<T> extends PagedAdapter<T> {
	private LayoutInflater inflater;

	public VideoAddAdapter(Context context, List<T> list) {
		super(list);
		inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base getView runs for its side effects; its result is ignored.
		super.getView(position, convertView, parent);

		VideoAddViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.midan_add_item, parent, false);
			holder = new VideoAddViewHolder();
			holder.cover = (NetworkImageView) convertView.findViewById(R.id.video_cover);
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			convertView.setTag(holder);
		} else {
			holder = (VideoAddViewHolder) convertView.getTag();
		}

		VideoBean videoBean = (VideoBean) getItem(position);
		if (null != videoBean) {
			holder.cover.setDefaultImageResId(R.drawable.ic_default_videolist);
			String url = UrlUtils.toFullImageUrl(videoBean.cover);
			// Cover URLs always get the "!234x234" suffix here, default image or not.
			holder.cover.setImageUrl(new StringBuilder(String.valueOf(url)).append("!234x234").toString(), VolleyManager.getInstance().getImageLoader());
			holder.name.setText(videoBean.name);
			// A clickable row handles the tap itself, so the list's item-click listener doesn't
			// fire for it, and disabling it gives the disabled look. Both flags are set on every
			// bind because the row view may be recycled from the other state.
			if (videoBean.hasInRoom) {// 视频添加过则点击无效
				convertView.setEnabled(false);
				convertView.setClickable(true);
			} else {
				convertView.setEnabled(true);
				convertView.setClickable(false);
			}
		}
		return convertView;
	}

	static class VideoAddViewHolder {
		private NetworkImageView cover;
		private TextView name;
	}
}
