/*
 * Backs a list of tags, each drawn as a coloured text label with an optional action icon. The
 * current TagMode decides whether that icon shows add, delete or nothing. addTag, removeTag and
 * clear change the held list in place and call notifyDataSetChanged so the list redraws. A null
 * list counts as empty, and those three methods then do nothing. getView reuses rows through a
 * TagViewHolder stored in the row's tag, and the holder rebinds name, colour, margins and icon for
 * each position.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;

import java.util.List;

public class TagListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list, changed in place by addTag, removeTag and clear, so the caller
     * sees those changes too.
     */
    private List<TagItem> tags;
    private Context context;
    private TagMode mode;

    public TagListAdapter(Context context, List<TagItem> tags, TagMode mode) {
        this.context = context;
        // Inflation uses the application context, while the passed context is kept for the
        // resource lookups in TagViewHolder.
        this.inflater = (LayoutInflater) AppContext.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.tags = tags;
        this.mode = mode;
    }

    public TagMode getMode() {
        return mode;
    }

    /**
     * This does not call notifyDataSetChanged, so visible rows show the new mode only after the
     * caller refreshes the list.
     */
    public void setMode(TagMode mode) {
        this.mode = mode;
    }

    public void addTag(TagItem item) {
        if (tags != null) {
            tags.add(item);
            notifyDataSetChanged();
        }
    }

    public void removeTag(int position) {
        if (tags != null) {
            // This is remove by index; a position outside 0 to size minus 1 throws
            // IndexOutOfBoundsException.
            tags.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is allowed; getCount then reports 0 and the list shows nothing.
     */
    public void setTags(List<TagItem> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void clear() {
        if (tags != null) {
            tags.clear();
            notifyDataSetChanged();
        }
    }

    public List<TagItem> getTags() {
        return this.tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags == null ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a tag before them is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder viewHolder;
        // A new row is inflated only when there is no recycled one; a recycled row gets its holder
        // back from the tag instead of running findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_tags_item, parent, false);
            viewHolder = new TagViewHolder(context, convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }

        // 设置名字
        TagItem tag = (TagItem) getItem(position);
        viewHolder.bind(tag, mode);

        return convertView;
    }

    private static class TagViewHolder {
        private Context context;
        private TextView tagText;
        private ImageView actionIcon;

        public TagViewHolder(Context context, View view) {
            this.context = context;
            findViews(view);
        }

        private void findViews(View view) {
            tagText = (TextView) view.findViewById(R.id.text_tags);
            actionIcon = (ImageView) view.findViewById(R.id.image_tags);
        }

        /**
         * Every bind resets text, colour and margins, because a recycled row still carries the
         * values of its previous tag. The label's parent must be a FrameLayout for the cast on the
         * layout params to work.
         */
        private void bind(TagItem item, TagMode mode) {
            tagText.setText(item.getName());
            tagText.setBackgroundColor(item.getColor());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tagText.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates it. ADD and DELETE
            // keep this margin on all four sides, while NORMAL overrides it with zero below.
            int dimen7 = (int) (context.getResources().getDimension(R.dimen.dimen_7));
            params.setMargins(dimen7, dimen7, dimen7, dimen7);

            // For example, ADD shows the add icon with margins, and NORMAL hides the icon and
            // removes the margins so the label fills the row.
            switch (mode) {
                case ADD:
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.chat_room_member_add);
                    break;
                case DELETE:
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.chat_room_member_delete);
                    break;
                case NORMAL:
                    actionIcon.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * ADD and DELETE each show their own icon beside a tag, and NORMAL shows the plain label.
     */
    public static enum TagMode {
        ADD, DELETE, NORMAL
    }

    /**
     * The colour is a colour int passed straight to setBackgroundColor of the label.
     */
    public static class TagItem {
        private int id;
        private String name;
        private int color;

        public TagItem(int id, String name, int color) {
            this.id = id;
            this.name = name;
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
