/*
 * Binds RecommendBean entries to dialog rows made of an icon, a name and a marker image; the
 * marker is shown only for a selected entry. Resource ids and text come straight from the bean's
 * getters.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RecommendBean;

public class RecommendDialogAdapter extends AbstractListAdapter<RecommendBean> {

	public RecommendDialogAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_dialog_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.recommend_item_image);
			holder.pointView = (ImageView) convertView.findViewById(R.id.recommend_item_point);
			holder.textView = (TextView) convertView.findViewById(R.id.recommend_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The element is used without a null check, so every element must be non-null.
		RecommendBean bean = items.get(position);

		int coverRes = bean.getCategoryCover();
		// Only a usable resource id is applied: 0 and -1 are skipped, and the icon is left as it
		// is.
		if (coverRes != 0 && coverRes != -1) {
			holder.iconView.setImageResource(coverRes);
		}
		
		String text = bean.getCategoryName();
		// A null or empty name leaves the text view unchanged.
		if (!TextUtils.isEmpty(text)) {
			holder.textView.setText(text);
		}
		
		// The marker image is set on every bind, whether shown or not, so it is ready when the
		// entry becomes selected.
		holder.pointView.setImageResource(bean.getCategoryPoint());
		if (bean.isSelected()) {
			holder.pointView.setVisibility(View.VISIBLE);
		} else {
			holder.pointView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView iconView;
		private ImageView pointView;
		private TextView textView;
	}
}
