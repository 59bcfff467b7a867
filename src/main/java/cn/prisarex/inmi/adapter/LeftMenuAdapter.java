/*
 * Renders SlideMenuModel entries from the base class's items list as menu rows with a title, an
 * icon and a count badge. Rows are recycled through a ViewHolder kept in each view's tag, and the
 * inflater is built from the base class's context.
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
import cn.prisarex.inmi.bean.SlideMenuModel;

/**
 * 左侧菜单
 */
public class LeftMenuAdapter extends AbstractListAdapter<SlideMenuModel> {

    public LeftMenuAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        private TextView nameView;//标题
        private ImageView iconView;
        private TextView pointView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.left_menu_list_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.pointView = (TextView) convertView.findViewById(R.id.image_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position must lie within items; List.get throws IndexOutOfBoundsException otherwise.
        SlideMenuModel item = items.get(position);
        String nameString = item.getName();
        // An empty or null name skips setText, so a recycled row keeps the title of the item it
        // showed before. The same holds for the icon when resId is zero or negative.
        if (!TextUtils.isEmpty(nameString)) {
            holder.nameView.setText(nameString);
        }

        int resId = item.getDrawableId();
        if (resId > 0) {
            holder.iconView.setImageResource(resId);
        }

        String num = item.getNum();
        // The badge is hidden for null, "" or "0". Any other string, such as "12", is shown
        // verbatim and never parsed, so "00" would still be shown.
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            holder.pointView.setVisibility(View.GONE);
        } else {
            holder.pointView.setVisibility(View.VISIBLE);
            holder.pointView.setText(num);
        }

        return convertView;
    }

}
