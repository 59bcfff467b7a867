/*
 * Binds VideoBean items to recommendation rows. Each row shows a cover, a tag image, the owner's
 * avatar and sex icon, a name and an optional description. The ImageLoader given to the
 * constructor loads every network image, and the stored context is used only to turn dp into
 * pixels. getView reuses a tagged ViewHolder and rebuilds every part on each bind, the name's
 * layout rules included.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RoomTagsBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.RoundedNetworkImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class MidanRecommendAdapter<T> extends PagedAdapter<T> {

	private LayoutInflater layoutInflater;
	private Context context;
	private ImageLoader imageLoader;

	public MidanRecommendAdapter(Context context, List<T> items,
			ImageLoader imageLoader) {
		super(items);

		this.context = context;
		this.imageLoader = imageLoader;

		// The inflater comes from the application context held by AppContext, not from the context
		// argument.
		layoutInflater = (LayoutInflater) AppContext.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);

		ViewHolder viewHolder;
		View view = null;
		if (null == convertView) {
			view = layoutInflater.inflate(R.layout.midan_recommend_item, parent,
					false);
			viewHolder = new ViewHolder();

			viewHolder.coverView = (NetworkImageView) view
					.findViewById(R.id.cover);

			viewHolder.tagsView = (NetworkImageView) view
					.findViewById(R.id.tags);

			viewHolder.avatarView = (RoundedNetworkImageView) view
					.findViewById(R.id.avatar);

			viewHolder.sexView = (ImageView) view.findViewById(R.id.sex);

			viewHolder.nameView = (TextView) view.findViewById(R.id.name);

			viewHolder.descView = (TextView) view.findViewById(R.id.desc);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// The cast assumes every item is a VideoBean regardless of T.
		VideoBean item = (VideoBean) getItem(position);
		if (null != item) {
			// cover
			String coverUrl = UrlUtils.toFullImageUrl(item.cover);
			boolean isDefault = UrlUtils.isDefaultImageUrl(coverUrl);
			// The "!720x720" suffix is added only when UrlUtils.isDefaultImageUrl reports true;
			// any other URL is used unchanged.
			coverUrl = isDefault ? coverUrl + "!720x720" : coverUrl;
			viewHolder.coverView.setImageUrl(coverUrl, imageLoader);

			viewHolder.nameView.setText(item.name.trim());
			// Margins are in pixels. 5dp is converted with the screen density, and the name gets
			// 10dp on the left and 5dp on the right in both branches below.
			int margin5dp = PageUtils.dpToPx(context, 5);
			RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) viewHolder.nameView
					.getLayoutParams();
			String desc = item.desc;
			if (null != desc) {
				desc = desc.trim();
			}
			if (null != desc && desc.startsWith("\u00a0")) {
				desc = desc.replaceFirst("\u00a0", "");
			}
			// With no description the name is pinned to the cover's bottom edge with a 5dp bottom
			// margin; otherwise addRule(ALIGN_BOTTOM, 0) removes that pin. Both branches set the
			// rule because these layout params belong to a recycled view and keep whatever the
			// last bind set.
			if (TextUtils.isEmpty(desc)) {
				viewHolder.descView.setVisibility(View.GONE);
				nameParams.setMargins(margin5dp * 2, 0, margin5dp, margin5dp);
				nameParams.addRule(RelativeLayout.ALIGN_BOTTOM,
						viewHolder.coverView.getId());
			} else {
				viewHolder.descView.setText(desc);
				viewHolder.descView.setVisibility(View.VISIBLE);
				nameParams.setMargins(margin5dp * 2, 0, margin5dp, 0);
				nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
			}

			User user = item.user;

			// Without a user, the avatar and sex views are cleared on this bind.
			if (null != user) {
				// avatar
				viewHolder.avatarView
						.setDefaultImageResId(R.drawable.ic_default_head_large);
				String avatarUrl = UrlUtils.toFullImageUrl(user.avatar);
				boolean isAvatarDefault = UrlUtils
						.isDefaultImageUrl(avatarUrl);
				// As with the cover, the "!180x180" suffix is added only for a default avatar URL.
				avatarUrl = isAvatarDefault ? avatarUrl + "!180x180" : avatarUrl;
				viewHolder.avatarView.setImageUrl(avatarUrl, imageLoader);

				// sex
				viewHolder.sexView.setImageResource(User.Sex.drawable(user.sex));
			} else {
				viewHolder.avatarView.setImageUrl(null, imageLoader);
				viewHolder.sexView.setImageDrawable(null);
			}

			// tags
			RoomTagsBean tag = item.tag;
			// Without a tag, the tags image is cleared on this bind.
			if (null != tag) {
				// The tag's image is loaded through the same ImageLoader as the cover and avatar.
				String scoverUrl = UrlUtils.toFullImageUrl(tag.getScover());
				viewHolder.tagsView.setImageUrl(scoverUrl, imageLoader);
			} else {
				viewHolder.tagsView.setImageUrl(null, imageLoader);
			}

		}

		return view;
	}

	static class ViewHolder {
		private NetworkImageView coverView;
		private NetworkImageView tagsView;
		private RoundedNetworkImageView avatarView;
		private ImageView sexView;
		private TextView nameView;
		private TextView descView;
	}
}
