/*
 * Adapter over a fixed list of ShareBean entries, showing each as a label above an image resource.
 * Count and items are read straight from the list given to the constructor.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private static class ViewHolder {
        private TextView nameView;
        private ImageView imageView;
    }

    private Context context;
    private List<ShareBean> shares;
    private LayoutInflater inflater;

    public ShareAdapter(Context context, List<ShareBean> shares) {
        this.context = context;
        this.shares = shares;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because it is dereferenced here without a check.
        return shares.size();
    }

    @Override
    public Object getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.share_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShareBean sb = (ShareBean) getItem(position);
        // A null entry leaves the recycled row's old label and image in place.
        if (sb != null) {
            holder.nameView.setText(sb.getName());
            // getImage is used as a drawable resource id.
            holder.imageView.setImageResource(sb.getImage());
        }
        return convertView;
    }

}
