/*
 * Shows a list of image URLs as rounded network images, one per row, loaded through the shared
 * Volley ImageLoader fetched in the constructor.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.widget.RoundNetworkImageView;

import com.android.volley.toolbox.ImageLoader;

public class PicAdapter extends AbstractListAdapter<String> {

	private ImageLoader imageLoader;

	public PicAdapter(Context context) {
		super(context);
		imageLoader = VolleyManager.getInstance().getImageLoader();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		PicViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.fragment_detail_pic_more_item, null);
			holder = new PicViewHolder();
			holder.picView = (RoundNetworkImageView) v
					.findViewById(R.id.video_pic);
			// The default image is set once at inflation, because every row uses the same one.
			holder.picView.setDefaultImageResId(R.drawable.ic_default_photo);
			v.setTag(holder);
		} else {
			holder = (PicViewHolder) v.getTag();
		}
		String bean = items.get(position);
		if (bean != null) {
			// The string is used directly as the URL, with no conversion to a full URL; a null
			// entry leaves the recycled row's previous image.
			holder.picView.setImageUrl(bean, imageLoader);
		}

		return v;
	}

	/**
	 * Caches the single image view of a row.
	 */
	static class PicViewHolder {
		RoundNetworkImageView picView;
	}

}
