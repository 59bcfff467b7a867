/*
 * Binds ActorBean items into list rows, one row per actor showing name, foreign name, nationality,
 * birth date and a rounded avatar. getView reuses a recycled row through the ActorViewHolder kept
 * in its tag, so the findViewById lookups run only when a row is first inflated. Avatars load
 * through the shared Volley ImageLoader, which the constructor fetches once.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;
import cn.prisarex.inmi.widget.RoundNetworkImageView;

import com.android.volley.toolbox.ImageLoader;

public class ActorAdapter2 extends AbstractListAdapter<ActorBean> {

	private ImageLoader imageLoader;

	public ActorAdapter2(Context context) {
		super(context);
		// Fetched once per adapter, so every row uses the same loader and its cache.
		imageLoader = VolleyManager.getInstance().getImageLoader();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ActorViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.fragment_detail_actor_more_item, null);
			holder = new ActorViewHolder();
			holder.avatarView = (RoundNetworkImageView) v
					.findViewById(R.id.actor_avatar);
			holder.chineseNameView = (TextView) v
					.findViewById(R.id.chinese_name);
			holder.foreignNameView = (TextView) v
					.findViewById(R.id.foreign_name);
			holder.nationalityView = (TextView) v
					.findViewById(R.id.nationality);
			holder.birthdayView = (TextView) v.findViewById(R.id.birthday);
			// The holder stored as the tag is what the else branch reads back when the list view
			// recycles this row.
			v.setTag(holder);
		} else {
			holder = (ActorViewHolder) v.getTag();
		}
		// items comes from AbstractListAdapter; a null entry leaves a recycled row showing the
		// previous actor's data.
		ActorBean bean = items.get(position);
		if (bean != null) {
			holder.chineseNameView.setText(bean.name); // 中文名字
			holder.foreignNameView.setText(bean.ename); // 外文名字
			holder.nationalityView.setText(bean.states); // 国籍
			holder.birthdayView.setText(bean.birthday); // 出生日期
			// An empty avatar path shows the default image instead of the previous actor's picture.
			if (!TextUtils.isEmpty(bean.avatar)) {
				// The stored path is expanded to a full URL and a fixed suffix is appended before
				// loading, so "a.jpg" is requested as the full URL of a.jpg followed by
				// "!146x204".
				String avatarURL = UrlUtils.toFullImageUrl(bean.avatar);
				holder.avatarView.setDefaultImageResId(R.drawable.ic_default_actor);
				holder.avatarView
						.setImageUrl(avatarURL +  "!146x204", imageLoader);
			} else {
				holder.avatarView.setDefaultImageResId(R.drawable.ic_default_actor);
				// A null URL makes the NetworkImageView show the default resource set on the line
				// above.
				holder.avatarView.setImageUrl(null, imageLoader);
			}
		}

		return v;
	}

	/**
	 * Caches the five child views of one actor row.
	 */
	static class ActorViewHolder {
		RoundNetworkImageView avatarView;
		TextView chineseNameView; // 中文名字
		TextView foreignNameView; // 外文名字
		TextView nationalityView; // 国籍
		TextView birthdayView; // 出生日期
	}

}
