/*
 * Binds each circle row by looking its views up again on every call, with no holder. Rows are
 * reused through convertView, so every part is set anew each time, including the check mark's
 * visibility, image and click handler.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Circles with their cover, name and subscriber count. With a CircleSelectListener set, each
 * shows a check mark for its subscribed state, and a tap on it goes to the listener.
 */
public class CircleAdapter<T> extends LoadMoreListAdapter<T> {
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;
	private CircleSelectListener selectListener;

	public CircleAdapter(Context context, List<T> list, ImageLoader imageLoader) {
		super(list);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	public void setCircleSelectListener(CircleSelectListener listener) {
		this.selectListener = listener;
	}

	public List<T> getData() {
		return getItems();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circle_item, parent, false);
		}
		// The item type T must be CircleBean or a subclass at run time, since each item is cast
		// here and any other type throws ClassCastException.
		final CircleBean circle = (CircleBean) getItem(position);
		NetworkImageView cover = (NetworkImageView) convertView.findViewById(R.id.cover);
		cover.setDefaultImageResId(R.drawable.ic_default_videolist);
		cover.setImageUrl(UrlUtils.toFullImageUrl(circle.cover), imageLoader);
		((TextView) convertView.findViewById(R.id.name)).setText(circle.name);
		((TextView) convertView.findViewById(R.id.subscribe)).setText("订阅 " + PageUtils.formatCount(circle.subscribe));
		ImageView check = (ImageView) convertView.findViewById(R.id.circle_check);
		// The mark is hidden when no listener is set, which keeps the tap handler below from
		// running without one.
		check.setVisibility(selectListener == null ? View.GONE : View.VISIBLE);
		check.setImageResource(circle.getSubscribedImageRes());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the subscribed state as bound, before the tap. The image only changes
				// when the row is bound again, so the listener has to update the bean and refresh
				// the list.
				selectListener.onCircleClick(v, position, circle.hasSubscribed());
			}
		});
		return convertView;
	}
}
