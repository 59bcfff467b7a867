/*
 * A clickable tab that shows an icon and a label and switches image, background and text color
 * between a normal look and a selected look. Its resources come from XML attributes or from a
 * MoodItemModel passed to bindItem, and setSelected applies them. Both drawable ids must be
 * non-zero whenever setSelected runs. Layout changes inside the inner item layout are animated by
 * a LayoutTransition set up during inflation.
 */
package cn.prisarex.inmi.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.MoodItemModel;

import org.common.android.util.LogUtils;

public class MoodSelectItem extends LinearLayout {
    private String itemText;
    private int normalDrawableId;
    private int selectedDrawableId;
    private boolean selected;

    private LayoutTransition layoutTransition;

    private MoodItemModel itemModel;
    private ViewGroup itemLayout = null;
    private ImageView iconImage;
    private TextView textView;

    /**
     * Leaves both drawable ids at zero, so bindItem must come before any setSelected call.
     */
    public MoodSelectItem(Context context) {
        super(context);
        initViews();
    }

    public MoodSelectItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        // Attributes are read by position in the styleable array: 0 is the selected flag, 1 the
        // text, 2 the normal drawable, 3 the selected drawable. A missing id defaults to 0 and
        // makes the following setSelected throw.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chat_mood_select_item);
        itemText = typedArray.getString(1);
        textView.setText(itemText);

        normalDrawableId = typedArray.getResourceId(2, 0);
        selectedDrawableId = typedArray.getResourceId(3, 0);
        selected = typedArray.getBoolean(0, false);

        setSelected(selected);

        typedArray.recycle();
    }

    private void setupLayoutTransition() {
        layoutTransition = new LayoutTransition();
        // Layout changes in the item layout animate over 400 ms.
        layoutTransition.setDuration(400);
        itemLayout.setLayoutTransition(layoutTransition);
    }

    public MoodSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Inflating with attachToRoot true adds mood_item under this view. Its item_layout child
        // receives the backgrounds and the transition.
        itemLayout = (ViewGroup) layoutInflater.inflate(R.layout.mood_item, this, true).findViewById(R.id.item_layout);

        iconImage = (ImageView) findViewById(R.id.item_image);
        textView = (TextView) findViewById(R.id.item_text);

        setupLayoutTransition();
        setClickable(true);
    }

    /**
     * Copies the model's text and drawable ids, then reapplies the current selected state so the
     * new resources show at once. A null model is ignored.
     */
    public void bindItem(MoodItemModel item) {
        if (item != null) {
            this.itemModel = item;

            itemText = item.getItemText();
            normalDrawableId = item.getItemNorImage();
            selectedDrawableId = item.getItemSelImage();

            setSelected(selected);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        LogUtils.d("item selected:" + selected);
        this.selected = selected;
        super.setSelected(selected);
        // super.setSelected has already run, so the selected flag changes even when this throws.
        if (normalDrawableId == 0 || selectedDrawableId == 0)
            throw new IllegalStateException("you must set normal drawable and selected drawable!");

        if (selected) {
            itemLayout.setBackgroundResource(R.drawable.chat_mood_item_bg_sel);
            iconImage.setImageResource(selectedDrawableId);
            textView.setText(itemText);
            textView.setTextColor(getResources().getColor(R.color.chat_message_mood_item_sel));
        } else {
            itemLayout.setBackgroundResource(R.drawable.WHITE);
            iconImage.setImageResource(normalDrawableId);
            textView.setText(itemText);
            textView.setTextColor(getResources().getColor(R.color.chat_message_mood_item_nor));
        }
    }

    public int getNormalDrawableId() {
        return normalDrawableId;
    }

    /**
     * Only stores the id; it takes effect on the next setSelected call.
     */
    public void setNormalDrawableId(int normalDrawableId) {
        this.normalDrawableId = normalDrawableId;
    }

    public int getSelectedDrawableId() {
        return selectedDrawableId;
    }

    /**
     * Only stores the id; it takes effect on the next setSelected call.
     */
    public void setSelectedDrawableId(int selectedDrawableId) {
        this.selectedDrawableId = selectedDrawableId;
    }

    public String getItemText() {
        return itemText;
    }

    /**
     * Only stores the text; setSelected puts it on screen.
     */
    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public MoodItemModel getItemModel() {
        return itemModel;
    }
}
