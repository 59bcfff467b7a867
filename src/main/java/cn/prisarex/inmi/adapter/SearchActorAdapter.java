/*
 * Binds paged search results as actor rows with an avatar, name, English name and professions. The
 * list is handed to the PagedAdapter constructor, and items are read back through getItem and cast
 * to ActorBean, so the list must hold ActorBean objects. getView calls the superclass getView
 * first, ignores its result, and then inflates or reuses its own row through a ViewHolder tag.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class SearchActorAdapter<T> extends PagedAdapter<T> {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public SearchActorAdapter(Context context, List<T> list,
			ImageLoader imageLoader) {
		super(list);

		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) AppContext.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view returned by the superclass is discarded, and the row built below is the one
		// returned.
		super.getView(position, convertView, parent);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_actor_item, parent,
					false);

			viewHolder = new ViewHolder();
			viewHolder.avatar = (NetworkImageView) convertView
					.findViewById(R.id.actor_avatar);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.actor_name);
			viewHolder.englishName = (TextView) convertView
					.findViewById(R.id.actor_ename);
			viewHolder.professions = (TextView) convertView
					.findViewById(R.id.actor_professions);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// If the list holds anything other than ActorBean, this cast throws a ClassCastException.
		ActorBean actor = (ActorBean) getItem(position);

		if (actor != null) {
			// Each actor row shows an avatar, with the default image shown while it loads. The
			// size suffix is appended to every full avatar URL.
			viewHolder.avatar
					.setDefaultImageResId(R.drawable.ic_default_actor);
			String url = UrlUtils.toFullImageUrl(actor.avatar);
			viewHolder.avatar.setImageUrl(url + "!146x204", imageLoader);

			viewHolder.name.setText(actor.name);
			// A null or empty English name or professions value falls back to a fixed placeholder.
			viewHolder.englishName.setText(textOrDefault(actor.ename));
			viewHolder.professions.setText(textOrDefault(actor.professions));
		}

		return convertView;
	}

	private String textOrDefault(String text) {
		return TextUtils.isEmpty(text) ? "暂无" : text;
	}

	static class ViewHolder {
		private NetworkImageView avatar;
		private TextView name;
		private TextView englishName;
		private TextView professions;
	}

}
