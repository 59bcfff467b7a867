/*
 * Lists video comments through a PagedAdapter, showing the commenter's avatar and nickname, the
 * comment text, a relative time and a star rating. Items are typed T, but getView casts each one
 * to VideoCommentBean, so the list must hold only those. A tap on the avatar opens the commenter's
 * profile through ReviewerAvatarClickListener, which reads the package-private context field.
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
import cn.prisarex.inmi.bean.VideoCommentBean;
import cn.prisarex.inmi.util.DateUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.Date;
import java.util.List;

public class ReviewerAdapter<T> extends PagedAdapter<T> {

	private LayoutInflater inflater;

	Context context;

	public ReviewerAdapter(Context context, List<T> items,
			ImageLoader imageLoader) {
		super(items);
		this.context = context;
		// The inflater comes from the application context rather than from the context passed in.
		inflater = (LayoutInflater) AppContext.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
	}

	private ImageLoader imageLoader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base PagedAdapter getView runs first, and the view it returns is not used.
		super.getView(position, convertView, parent);
		ReviewerViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it.
			convertView = inflater.inflate(R.layout.fragment_reviewer_list_item,
					parent, false);
			holder = new ReviewerViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.avatarView = (NetworkImageView) convertView
					.findViewById(R.id.image);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ReviewerViewHolder) convertView.getTag();
		}

		final VideoCommentBean bean = (VideoCommentBean) getItem(position);
		if (bean != null) {
			holder.avatarView.setDefaultImageResId(R.drawable.ic_default_head);
			holder.avatarView.setErrorImageResId(R.drawable.ic_default_head);
			// Only the first userinfo entry is used, so each comment needs at least one.
			holder.avatarView.setImageUrl(bean.userinfo.get(0).avatar,
					imageLoader);
			holder.nameView.setText(bean.userinfo.get(0).nickname);
			// The comment id is stored as the name view's tag.
			holder.nameView.setTag(bean.id);
			holder.contentView.setText(bean.content);
			// The long literal makes the multiplication by 1000 run in long arithmetic, so a large
			// ctime cannot overflow an int.
			holder.timeView.setText(DateUtils.formatRelativeDate(bean.ctime * 1000L));
			holder.avatarView.setOnClickListener(new ReviewerAvatarClickListener(this,bean));

			String rating = bean.rating;
			if (!TextUtils.isEmpty(rating)) {
				float f = 0f;
				try {
					f = Float.parseFloat(rating);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The parsed value is halved for the bar, so "8" shows 4 stars and unparsable text
				// shows 0; an empty rating leaves the recycled row's previous rating.
				holder.ratingBar.setRating(f / 2);
			}
		}
		return convertView;
	}

	static class ReviewerViewHolder {
		private NetworkImageView avatarView;

		private TextView nameView;

		private TextView contentView;

		private TextView timeView;

		private RatingBar ratingBar;
	}

}
