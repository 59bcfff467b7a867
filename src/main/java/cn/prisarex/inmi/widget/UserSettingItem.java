package cn.prisarex.inmi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;

/**
 * One row of a settings or profile list (layout user_setting_item): a label on the left, the value
 * in an edit field and an arrow on the right, hidden at first. The label, the field's hint and its
 * input type come from android:text, android:hint and android:inputType in the layout.
 */
public class UserSettingItem extends LinearLayout {

	/** The attributes read from the layout; obtainStyledAttributes wants them in id order. */
	private static final int[] ATTRS = { android.R.attr.text, android.R.attr.hint,
			android.R.attr.inputType };

	private final TextView labelView;
	private final EditText editText;
	private final View arrowView;

	public UserSettingItem(Context context) {
		this(context, null);
	}

	public UserSettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.user_setting_item, this, true);
		labelView = (TextView) findViewById(R.id.setting_item_label);
		editText = (EditText) findViewById(R.id.setting_item_edit);
		arrowView = findViewById(R.id.setting_item_arrow);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			labelView.setText(a.getText(0));
			editText.setHint(a.getText(1));
			if (a.hasValue(2)) {
				editText.setInputType(a.getInt(2, editText.getInputType()));
			}
			a.recycle();
		}
	}

	public EditText getEditText() {
		return editText;
	}

	/** The field's current text ("" when empty). */
	public String getEditTextString() {
		return editText.getText().toString();
	}

	/** Puts text into the value field. */
	public void setLeftText(String text) {
		editText.setText(text);
	}

	public void setRightArrowVisible(boolean visible) {
		arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Keeps the row's position (an Integer) as the tag under R.id.setting_item_position, where
	 * click listeners read it. The plain tag stays free for the layout's android:tag (UserInfoList
	 * reads its "maxLines:maxLength:inputType" there).
	 */
	public void setPosition(int position) {
		setTag(R.id.setting_item_position, Integer.valueOf(position));
	}

	/**
	 * While the row itself is clickable (a row that opens an editor, as in UserInfoList's edit
	 * mode) it takes the touches, so a tap on the value field clicks the row.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isClickable() || super.onInterceptTouchEvent(ev);
	}
}
