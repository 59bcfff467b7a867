/*
 * Binds each VideoBean in the paged list to a row that shows its name, cover, year, type, score
 * and a star rating, reusing inflated rows through a ViewHolder kept in the view's tag. The
 * inflater and the Volley image loader are fetched from app-wide singletons when the adapter is
 * created, so all rows share one image loader.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.RoundNetworkImageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ActorVideoAdapter extends PagedAdapter<VideoBean> {

	private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	private ImageLoader imageLoader = VolleyManager.getInstance().getImageLoader();

	
	public ActorVideoAdapter(Context context, List<VideoBean> list) {
		super(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.actor_video_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.cover = (RoundNetworkImageView) convertView.findViewById(R.id.video_cover);
			holder.year = (TextView) convertView.findViewById(R.id.video_year);
			holder.type = (TextView) convertView.findViewById(R.id.video_type);
			holder.dbscore = (TextView) convertView.findViewById(R.id.video_dbscore);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.video_ratingbar);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		VideoBean bean = getItem(position);
		
		if (bean != null) {
			holder.name.setText(bean.name);
			// Volley's NetworkImageView shows this resource while the cover loads or when the URL
			// is null.
			holder.cover.setDefaultImageResId(R.drawable.ic_default_search);
			String imgUrl = UrlUtils.toFullImageUrl(bean.cover);
			// Once the URL is absolute, only a default image URL gets the size suffix.
			holder.cover.setImageUrl(UrlUtils.isDefaultImageUrl(imgUrl) ? imgUrl + "!146x204" : imgUrl, imageLoader);
			holder.year.setText(bean.year);
			holder.type.setText(bean.type);
			holder.dbscore.setText(bean.dbscore);
			
			// The parsed score is halved for the bar, so "8.4" gives 4.2 stars; an empty or
			// unparsable score leaves zero stars.
			float rating = 0;
			try {
				if (!TextUtils.isEmpty(bean.dbscore)) {
					rating = Float.parseFloat(bean.dbscore);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			holder.ratingBar.setRating(rating / 2.0f);
		}
		return convertView;
	}

	
	/**
	 * Caches a row's child views so binding a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		private TextView name;
		private RoundNetworkImageView cover;
		private TextView year;
		private TextView type;
		private TextView dbscore;
		private RatingBar ratingBar;
	}
	
}
