/*
 * Shows a row of tab buttons, one per ViewPager page, over an underline indicator that tracks the
 * pager. The outer frame holds an inner container. Inside the container the underline indicator
 * sits beneath a horizontal RadioGroup whose buttons share the width equally. bindViewPager links
 * the underline to the pager, builds buttons from the adapter's page titles and then restyles the
 * container according to a style code. Text color and underline spacing are read while binding, so
 * their setters must be called before bindViewPager.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;

/**
 * 有线性指示器（指示滚动到哪一个页面）
 */
public class RadioGroupIndicator extends FrameLayout {

	/**
	 * Buttons are added in adapter order, so a child's index in this group equals its page index;
	 * setCheckedIndicatorPosition depends on that.
	 */
	RadioGroup radioGroup;
	private FrameLayout container;
	/**
	 * Null until a setter runs. When set, it overrides the style's text color on each button
	 * created afterwards; buttons already added keep their color.
	 */
	private ColorStateList textColor;
	private UnderlinePageIndicator underlineIndicator;
	/**
	 * Read only by bindViewPager for styles 0 and -3, so a value set after binding has no effect
	 * on the underline.
	 */
	private int underLineSpace;
	/**
	 * Null until setRadioGroupIndicatorCallback is called.
	 */
	IndicatorCallback callback;

	public interface IndicatorCallback {
		public void onIndicatorChecked(int index);
	}

	public void setRadioGroupIndicatorCallback(IndicatorCallback callback) {
		this.callback = callback;
	}

	public RadioGroupIndicator(Context context) {
		super(context);
		initViews();
	}

	public RadioGroupIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public RadioGroupIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Default container: full width, fixed height of dimen_30, with side margins of dimen_5,
		// vertical margins of dimen_7_5 and padding of dimen_2 on all sides; styles 0, -3 and -2
		// later override parts of this.
		int height = getResources().getDimensionPixelOffset(R.dimen.dimen_30);
		int l_r_margin = getResources().getDimensionPixelOffset(R.dimen.dimen_5);
		int u_d_margin = getResources().getDimensionPixelOffset(R.dimen.dimen_7_5);
		int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_2);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height);
		lp.setMargins(l_r_margin, u_d_margin, l_r_margin, u_d_margin);
		container = new FrameLayout(getContext());
		container.setPadding(padding, padding, padding, padding);
		addView(container, lp);

		FrameLayout.LayoutParams groupLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		radioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(this));

		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
		// Inflated without a parent, so only the params passed to addView below apply to it.
		underlineIndicator = (UnderlinePageIndicator)LayoutInflater.from(getContext()).inflate(R.layout.underline_indicator, null);
		underlineIndicator.setFades(false);
		container.addView(underlineIndicator, lp);

		// Added after the underline so the radio group is drawn on top of it in the FrameLayout.
		container.addView(radioGroup, groupLp);

		underlineIndicator.setOnPageChangeListener(new RadioGroupPageListener(this));
	}

	public void setViewPager(ViewPager viewPager) {
		bindViewPager(viewPager, 0);
	}

	public void setIndicatorBackgroundResource(int resId) {
		setBackgroundResource(resId);
		container.setBackgroundResource(resId);
	}

	public void setIndicatorBackGroundColor(int color) {
		setBackgroundColor(color);
		container.setBackgroundColor(color);
	}

	public void setIndicatorBackGroundDrawable(Drawable drawable) {
		setBackgroundDrawable(drawable);
		container.setBackgroundDrawable(drawable);
	}

	// background: 0 and -3 are underline styles, -1 a rounded background,
	// -2 segmented white buttons; any other value is a drawable for each button
	public void bindViewPager(ViewPager viewPager, int background) {
		// The pager must already have an adapter, because getAdapter() is dereferenced directly;
		// buttons are appended to any already in the group rather than replacing them.
		underlineIndicator.setViewPager(viewPager);
		PagerAdapter adapter = viewPager.getAdapter();
		int counts = adapter.getCount();
		for (int i = 0; i < counts; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addRadioButton(title, background, counts, i);
		}

		// INVISIBLE rather than GONE, so a single-page or empty pager still reserves the bar's
		// space.
		if (counts <= 1) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
		}

		// Underline styles drop the container's padding and margins, wrap its height to content
		// and pin the underline to the bottom with a height of dimen_2_5.
		if (background == 0 || background == -3) {
			container.setPadding(0, 0, 0, 0);
			((FrameLayout.LayoutParams)container.getLayoutParams()).height = FrameLayout.LayoutParams.WRAP_CONTENT;
			((FrameLayout.LayoutParams)container.getLayoutParams()).setMargins(0, 0, 0, 0);
			((FrameLayout.LayoutParams) underlineIndicator.getLayoutParams()).height = getResources().getDimensionPixelOffset(R.dimen.dimen_2_5);
			((FrameLayout.LayoutParams) underlineIndicator.getLayoutParams()).gravity = Gravity.BOTTOM;
			underlineIndicator.setLine(true);
			underlineIndicator.setSpace(underLineSpace);
			if (background == 0) {
				container.setBackgroundResource(R.drawable.detail_viewpager_indicator_bg);
			} else {
				// Style -3 replaces the wrap-content height just set with a fixed dimen_35.
				container.setBackgroundResource(R.drawable.actionbar_bg_endcolor);
				((FrameLayout.LayoutParams)container.getLayoutParams()).height = (int)getResources().getDimension(R.dimen.dimen_35);
				underlineIndicator.setSelectedColor(getResources().getColor(R.color.indicator_orange));
				underlineIndicator.setRoundLine(true);
			}
		} else if (background == -1) {
			setBackgroundResource(R.color.actionbar_bg_endcolor);
			underlineIndicator.setSelectedColor(getResources().getColor(R.color.actionbar_bg_endcolor));
			container.setBackgroundResource(R.drawable.radio_indicator_bg);
		} else if (background == -2) {
			int normal_padding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
			int u_d_normal_margin = getResources().getDimensionPixelOffset(R.dimen.dimen_7_5);
			((FrameLayout.LayoutParams)container.getLayoutParams()).setMargins(normal_padding, u_d_normal_margin, normal_padding, u_d_normal_margin);
			setBackgroundColor(0xFFFFFFFF);
			container.setPadding(0, 0, 0, 0);
			container.removeView(underlineIndicator);
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = ColorStateList.valueOf(textColor);
	}

	public void setTextColorRes(int colorRes) {
		this.textColor = getResources().getColorStateList(colorRes);
	}

	public void setTextColor(ColorStateList textColor) {
		if (textColor != null) {
			this.textColor = textColor;
		} else {
			throw new NullPointerException();
		}
	}

	public void addRadioButton(CharSequence title, int style, int counts, int index) {
		// MATCH_PARENT width with weight 1 in a horizontal group gives each button an equal share;
		// with 4 pages, each button gets a quarter of the row.
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		RadioButton button = new RadioButton(getContext());
		button.setFocusable(true);
		button.setTextSize(14);
		button.setText(title);
		button.setGravity(Gravity.CENTER);
		// An empty StateListDrawable hides the radio circle, so only the text and background
		// remain.
		button.setButtonDrawable(new StateListDrawable());

		button.setPadding(0, 0, 0, 0);
		if (style == 0) {
			button.setTextColor(getResources().getColorStateList(R.color.color_clickable_dark_white));
		} else if (style == -3) {
			button.setTextColor(getResources().getColorStateList(R.color.color_clickable_indicator_text));
		} else if (style == -1) {
			button.setTextColor(getResources().getColorStateList(R.color.color_clickable_dark_white));
		} else if (style == -2) {
			// Segment choice by position: with counts 3, index 0 gets left, 2 gets right and 1
			// gets middle. With counts 1, index 0 takes the first branch and gets left.
			if (index == 0) {
				button.setBackgroundResource(R.drawable.radio_indicator_left_white);
			} else if (index == (counts - 1)) {
				button.setBackgroundResource(R.drawable.radio_indicator_right_white);
			} else {
				button.setBackgroundResource(R.drawable.radio_indicator_middle_white);
			}
			button.setTextColor(getResources().getColorStateList(R.color.color_clickable_gray_white));
		} else {
			// Any unrecognised style value is used directly as a drawable resource id for the
			// button background.
			button.setBackgroundResource(style);
		}
		
		// Applied last, so a caller-set color wins over every style's default color.
		if (textColor != null) {
			button.setTextColor(textColor);
		}
		radioGroup.addView(button, lp);
	}

	public void setCheckedIndicatorPosition(int position) {
		// getChildAt returns null for an out-of-range position, which makes this a no-op.
		// Otherwise performClick checks the button through the group and fires its change
		// listener, just as a tap would.
		View v = radioGroup.getChildAt(position);
		if (v != null) {
			v.performClick();
		}
	}

	public int getUnderLineSpace() {
		return underLineSpace;
	}

	public void setUnderLineSpace(int underLineSpace) {
		this.underLineSpace = underLineSpace;
	}

	public void setIndicatorVisibility(int visibility) {
		if (underlineIndicator != null) {
			underlineIndicator.setVisibility(visibility);
		}
	}
}
