/*
 * Binds a user's activity records to list rows. Each row shows an action icon, an action phrase
 * and a formatted time, plus the cover, name and counts when the record carries a video. getView
 * reuses a ViewHolder stored as the row's tag and casts each item to UserDynamicBean whatever T
 * is. It relies on getActionIconRes and getActionText to turn the string action and vtype codes
 * into a drawable and a Chinese phrase. setItem and removeItemAt edit the base class's item list
 * in place and then ask the list to redraw.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class DynamicAdapter2<T> extends PagedAdapter<T> {

	private LayoutInflater layoutInflater;
	private boolean editable = false;

	public DynamicAdapter2(Context context, List<T> items, boolean editable) {
		super(items);
		// The inflater comes from the application context held by AppContext; the context argument
		// is not kept.
		this.layoutInflater = (LayoutInflater) AppContext.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public DynamicAdapter2(Context context, List<T> items) {
		this(context, items, false);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * List.set replaces the element at index, so index must lie in 0..size-1 or the list throws
	 * IndexOutOfBoundsException; the redraw is requested even when there is no list.
	 */
	public void setItem(int index, T newItem) {
		if (getItems() != null) {
			getItems().set(index, newItem);
		}
		notifyDataSetChanged();
	}

	@Override
	public void removeItemAt(int position) {
		if (getItems() != null) {
			getItems().remove(position);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call runs before any binding; the view it returns is not used.
		super.getView(position, convertView, parent);

		ViewHolder viewHolder = null;
		View view = null;
		// With nothing to recycle, the layout is inflated against parent without being attached.
		// Every child is looked up once and kept in a ViewHolder set as the tag, so later binds
		// skip findViewById.
		if (null == convertView) {
			view = layoutInflater.inflate(R.layout.others_dynamic_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.actionIconView = (ImageView) view
					.findViewById(R.id.action);
			viewHolder.actionTextView = (TextView) view
					.findViewById(R.id.action_text);
			viewHolder.actionTimeView = (TextView) view
					.findViewById(R.id.action_time);
			viewHolder.coverView = (NetworkImageView) view
					.findViewById(R.id.cover);
			viewHolder.nameView = (TextView) view.findViewById(R.id.text_name);
			viewHolder.playsView = (TextView) view
					.findViewById(R.id.text_plays);
			viewHolder.favoriteView = (TextView) view
					.findViewById(R.id.text_favorite);
			viewHolder.praiseView = (TextView) view
					.findViewById(R.id.text_praise);
			viewHolder.arrowView = (ImageView) view.findViewById(R.id.arrow);
			viewHolder.bottomLineView = view.findViewById(R.id.line_bottom);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			// A recycled row carries the holder made when it was inflated, so each field below is
			// reset on every bind or the row would show an earlier item's data.
			viewHolder = (ViewHolder) view.getTag();
		}

		// The cast assumes every item is a UserDynamicBean regardless of T; a null item leaves the
		// row's views untouched.
		UserDynamicBean item = (UserDynamicBean) getItem(position);
		if (null != item) {
			viewHolder.actionIconView.setImageResource(getActionIconRes(item
					.getAction()));
			viewHolder.actionTextView.setText(getActionText(item.getAction(),
					item.getVtype()));
			viewHolder.actionTimeView.setText(PageUtils.formatTime(item
					.getDatetime()));

			VideoBean video = item.getVideo();
			if (null != video) {
				viewHolder.coverView
						.setDefaultImageResId(R.drawable.ic_default_videolist);
				viewHolder.coverView
						.setErrorImageResId(R.drawable.ic_default_videolist);
				// Here the "!234x234" suffix is appended to every cover URL, whereas
				// MyMidanAdapter and MidanRecommendAdapter add their suffix only for default image
				// URLs.
				String coverUrl = UrlUtils.toFullImageUrl(video.cover);
				coverUrl += "!234x234";
				viewHolder.coverView.setImageUrl(coverUrl, VolleyManager
						.getInstance().getImageLoader());

				viewHolder.nameView.setText(video.name);

				// vtype "1" shows the watched count and "3" shows the views count. For any other
				// vtype the plays text is cleared.
				if ("1".equals(item.getVtype())) {
					// 影片
					viewHolder.playsView.setText(PageUtils
							.formatCount(video.watched));
				} else if ("3".equals(item.getVtype())) {
					// 片单
					viewHolder.playsView.setText(PageUtils
							.formatCount(video.views));
				} else {
					viewHolder.playsView.setText("");
				}
				viewHolder.favoriteView.setText(PageUtils
						.formatCount(video.favorite));
				viewHolder.praiseView.setText(PageUtils
						.formatCount(video.praise));

				// The arrow is made visible only when a video exists; otherwise it is hidden.
				viewHolder.arrowView.setVisibility(View.VISIBLE);
			} else {
				// A null URL is passed so no cover from this row's earlier binding stays, and
				// every text field is emptied for the same reason.
				viewHolder.coverView.setImageUrl(null, VolleyManager
						.getInstance().getImageLoader());
				viewHolder.nameView.setText("");
				viewHolder.playsView.setText("");
				viewHolder.favoriteView.setText("");
				viewHolder.praiseView.setText("");
				viewHolder.arrowView.setVisibility(View.GONE);
			}

			// Only the last row drops its divider, e.g. with 10 items position 9 hides the bottom
			// line and positions 0 to 8 show it; both branches set visibility because rows are
			// recycled.
			if (position == getCount() - 1) {
				viewHolder.bottomLineView.setVisibility(View.GONE);
			} else {
				viewHolder.bottomLineView.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	static class ViewHolder {
		private ImageView actionIconView;
		private TextView actionTextView;
		private TextView actionTimeView;
		private NetworkImageView coverView;
		private TextView nameView;
		private TextView playsView;
		private TextView favoriteView;
		private TextView praiseView;
		private ImageView arrowView;
		private View bottomLineView;
	}

	/**
	 * 获取 action icon
	 */
	private int getActionIconRes(String action) {
		// Action codes 1, 2, 3 and 5 map to their icons; any other value parsed by
		// UrlUtils.parseIntOrZero returns 0.
		int idIcon = 0;
		switch (UrlUtils.parseIntOrZero(action)) {
		case 1:
			idIcon = R.drawable.ic_dynamic_action_his;
			break;
		case 2:
			idIcon = R.drawable.ic_dynamic_action_fav;
			break;
		case 3:
			idIcon = R.drawable.ic_dynamic_action_creat;
			break;
		case 5:
			idIcon = R.drawable.ic_dynamic_action_praise;
			break;
		default:
			break;
		}
		return idIcon;
	}

	/**
	 * 获取 action text
	 */
	private String getActionText(String action, String vtype) {
		String actionStr = null;
		String vtypeStr = null;
		// Integer.parseInt throws NumberFormatException for a null or non-numeric action or vtype,
		// unlike the icon lookup, which goes through UrlUtils.parseIntOrZero.
		switch (Integer.parseInt(action)) {
		case 1:
			actionStr = "观看了";
			break;
		case 2:
			actionStr = "收藏了";
			break;
		case 3:
			actionStr = "创建了";
			break;
		case 5:
			actionStr = "赞了";
			break;
		default:
			break;
		}

		switch (Integer.parseInt(vtype)) {
		case 1:
			vtypeStr = "一部影片";
			break;
		case 3:
			vtypeStr = "一个片单";
			break;
		case 5:
			vtypeStr = "一个采集";
			break;
		default:
			break;
		}

		// The two parts are joined without a separator, e.g. action "2" with vtype "3" gives
		// 收藏了一个片单.
		return actionStr + vtypeStr;
	}
}
