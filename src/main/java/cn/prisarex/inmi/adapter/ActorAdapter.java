/*
 * Renders each ActorBean of a paged list as a row showing the actor's name and photo, recycling
 * row views through a holder kept in the view's tag. Images load through the shared Volley
 * ImageLoader taken once at construction.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ActorBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ActorAdapter extends PagedAdapter<ActorBean> {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ActorAdapter(Context context, List<ActorBean> list) {
		super(list);
		inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = VolleyManager.getInstance().getImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class's getView runs first for its own effects; the view it returns is
		// discarded.
		super.getView(position, convertView, parent);

		ActorViewHolder holder;
		// Only a fresh row is inflated and its child views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.actor_cooperation_list_item, parent, false);
			holder = new ActorViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.actor_name);
			holder.photo = (NetworkImageView) convertView.findViewById(R.id.actor_photo);
			convertView.setTag(holder);
		} else {
			holder = (ActorViewHolder) convertView.getTag();
		}

		ActorBean actor = getItem(position);
		if (null != actor) {
            holder.name.setText(actor.name);
            // The default image shows while the photo loads and hides the previous row's photo on
            // a recycled view.
            holder.photo.setDefaultImageResId(R.drawable.ic_default_actor);
			String url = UrlUtils.toFullImageUrl(actor.avatar);
			holder.photo.setImageUrl(new StringBuilder(String.valueOf(url)).append("!146x204").toString(), imageLoader);
		}

		return convertView;
	}

	static class ActorViewHolder {
		private TextView name;
		private NetworkImageView photo;
	}
}
