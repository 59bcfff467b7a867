package cn.prisarex.inmi.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;

/**
 * Tab row of the detail screens (players, remote control, actor page): one radio button per page
 * of a ViewPager, titled with the adapter's page titles. Each button's id is its page position, so
 * DetailRadioCheckListener turns a check into a page change and DetailPageChangeListener turns a
 * swipe into a check. The callback hears the checked position.
 */
public class DetailRadioGroupIndicator extends FrameLayout {

	RadioGroup radioGroup;
	ViewPager viewPager;
	RadioGroupIndicator.IndicatorCallback callback;

	public DetailRadioGroupIndicator(Context context) {
		super(context);
		initViews();
	}

	public DetailRadioGroupIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailRadioGroupIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER);
		radioGroup.setOnCheckedChangeListener(new DetailRadioCheckListener(this));
		addView(radioGroup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setRadioGroupIndicatorCallback(RadioGroupIndicator.IndicatorCallback callback) {
		this.callback = callback;
	}

	/**
	 * The pager must already have its adapter: one button is added per page. Calling this again
	 * replaces the buttons.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
		radioGroup.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			addRadioButton(adapter.getPageTitle(i), i);
		}
	}

	private void addRadioButton(CharSequence title, int position) {
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0,
				RadioGroup.LayoutParams.MATCH_PARENT, 1);
		RadioButton button = new RadioButton(getContext());
		button.setId(position);
		button.setText(title);
		button.setTextSize(14);
		button.setGravity(Gravity.CENTER);
		button.setButtonDrawable(android.R.color.transparent);
		button.setBackgroundResource(R.drawable.detail_tab_bg);
		button.setTextColor(getResources().getColorStateList(R.color.detail_tab_text));
		radioGroup.addView(button, lp);
	}

	/**
	 * Checks the button of that position the way a tap does, so the pager and the callback follow.
	 * A position without a button is ignored.
	 */
	public void setCheckedIndicatorPosition(int position) {
		View v = radioGroup.findViewById(position);
		if (v != null) {
			v.performClick();
		}
	}
}
