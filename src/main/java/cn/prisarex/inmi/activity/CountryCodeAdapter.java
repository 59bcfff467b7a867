/*
 * Shows each country code as one line of text in a list, reusing recycled rows and inflating the
 * platform's single-text-item layout only when no row is passed in.
 */
package cn.prisarex.inmi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.test.MockDataFactory.CountryCode;

import java.util.List;

class CountryCodeAdapter extends ArrayAdapter<CountryCode> {
	private final Context context;

	CountryCodeAdapter(Context context, int resource, List<CountryCode> objects, Context context2) {
		super(context, resource, objects);
		// Inflation and colour use context2, while the superclass gets the first context;
		// UiHelpers passes the same context for both.
		this.context = context2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// The layout's root is cast to TextView below; the colour is set only at inflation
			// because recycled rows keep it.
			view = inflater.inflate(android.R.layout.simple_list_item_1, null);
			((TextView) view).setTextColor(context.getResources().getColor(R.color.color_clickable_dark_orange));
		}
		CountryCode code = getItem(position);
		((TextView) view).setText(code.name + "(+" + code.code + ")");
		return view;
	}
}
