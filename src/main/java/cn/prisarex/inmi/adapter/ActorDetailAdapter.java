/*
 * Feeds a list of key/value string pairs into rows of a single layout, where a few keys also open
 * a section header. getView inflates a row or reuses a recycled one, caches its views in a
 * ViewHolder tag, and then sets header and label visibility by comparing the key against fixed
 * strings. The list is held by reference, so the count and rows follow whatever the caller's list
 * holds when the list view asks for them.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.KeyValueModel;

import java.util.List;

public class ActorDetailAdapter extends BaseAdapter {

    private List<KeyValueModel<String>> items;

    private LayoutInflater inflater;

    public ActorDetailAdapter(Context context,
            List<KeyValueModel<String>> items) {
        this.items = items;
        // With a null context no inflater is created, yet getView needs the inflater whenever it
        // has no recycled row to reuse.
        if (context != null) {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.actor_detail_item, parent,
                    false);

            viewHolder.titleLayout = convertView.findViewById(R.id.layout_title);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.leftText = (TextView) convertView
                    .findViewById(R.id.left_text);
            viewHolder.rightText = (TextView) convertView
                    .findViewById(R.id.right_text);
            // Tagging the row with its holder lets later calls for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        KeyValueModel<String> item = items.get(position);

        // A null entry leaves the row untouched, so a recycled row keeps the previous item's text
        // and visibility.
        if (item != null) {
            final String key = item.key;
            final String value = item.value;

            // Four keys start a section: the header is shown, and for the first of them a fixed
            // heading replaces the key text. Every other key hides the header, which has to be
            // reset because rows are recycled.
            if (key.equals("中文名") || key.equals("个人简介") || key.equals("演艺经历")
                    || key.equals("个人生活")) {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                if (key.equals("中文名")) {
                    viewHolder.name.setText("基本信息");
                } else {
                    viewHolder.name.setText(key);
                }
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            // The three long-text keys hide the left label so the value stands alone. Every other
            // key shows itself as the label, including the first section key, which therefore
            // shows both the header and the label.
            if (key.equals("个人简介") || key.equals("演艺经历")
                    || key.equals("个人生活")) {
                viewHolder.leftText.setVisibility(View.GONE);
            } else {
                viewHolder.leftText.setVisibility(View.VISIBLE);
                viewHolder.leftText.setText(key);
            }

            // A null or empty value is written as an empty string on purpose, so that a reused row
            // does not keep the previous value.
            if (!TextUtils.isEmpty(value)) {
                viewHolder.rightText.setText(value);
            } else {
                viewHolder.rightText.setText("");
            }
        }

        return convertView;
    }

    static class ViewHolder {

        private View titleLayout;

        private TextView name;

        private TextView leftText, rightText;

    }
}
