/*
 * Wraps a bottom bar layout that is already inflated, finding its browser group, notification
 * group, app radio group and Founder button inside the given parent. The Founder button gets a
 * BottomBarClickListener, which reads this object's package-level fields to swap the browser group
 * for the app and notification groups and then rotates the button with createRotateAnimation.
 * Callers attach listeners after construction. setBadge, getCheckedIndex and performTabClick all
 * work by child index within those groups.
 */
package cn.prisarex.inmi.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prisarex.inmi.R;

public class BottomBar {

	public static final int BROWSER_TAB_ID = R.id.BottomBarBrowser;
	public static final int APP_TAB_ID = R.id.BottomBarApp;
	public static interface TabClickListener {
		void onTabClick(View tabView, int groupId, int position);
	}

	/**
	 * May stay null; BottomBarClickListener checks it before reporting a Founder click with group
	 * id 2.
	 */
	TabClickListener tabClickListener;

	LinearLayout browserGroup;
	LinearLayout notificationGroup;
	RadioGroup appGroup;
	ImageView founderButton;

	private ViewGroup parent;

	private Context context;

	public BottomBar(Context context, ViewGroup parent) {
		this.context = context;
		init(parent);
	}

	private Context getContext() {
		return context;
	}

	public void setOnAppCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
		appGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	public void setOnBrowserClickListener(View.OnClickListener clickListener) {
		final int childCount = browserGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View groupItemView = browserGroup.getChildAt(i);
			groupItemView.setOnClickListener(clickListener);
		}
	}

	public void setTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	public ViewGroup getParent() {
		return parent;
	}

	public View findView(int id) {
		return parent.findViewById(id);
	}

	private void init(ViewGroup parent) {
		this.parent = parent;
		// Both directions of the Founder toggle share these two animations.
		Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottombar_exit);
		Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottombar_enter);
		browserGroup = (LinearLayout) parent.findViewById(R.id.BottomBarBrowser);
		notificationGroup = (LinearLayout) parent.findViewById(R.id.BottomBarNotification);
		appGroup = (RadioGroup) parent.findViewById(R.id.BottomBarApp);
		founderButton = (ImageView) parent.findViewById(R.id.Founder);
		founderButton.setOnClickListener(new BottomBarClickListener(this, outAnim, inAnim));
	}

	/**
	 * The position selects a child of notificationGroup, and that child's first child must be the
	 * badge TextView; a count below 1 hides the badge but keeps its space.
	 */
	public void setBadge(int position, int count) {
		ViewGroup viewGroup = (ViewGroup) notificationGroup.getChildAt(position);
		TextView textView = (TextView) viewGroup.getChildAt(0);
		if (count < 1) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setVisibility(View.VISIBLE);
			// Counts above 9 show "N": for example, 12 shows N and 9 shows "9".
			textView.setText(count > 9 ? "N" : (count + ""));
		}
	}

	public int getCheckedIndex() {
		int checkedId = appGroup.getCheckedRadioButtonId();
		int checkedIndex;
		if (checkedId == 0) {
			checkedIndex = -1;
		} else {
			// Converts the checked button's id into its child index, so the third radio button
			// gives 2.
			View checked = appGroup.findViewById(checkedId);
			checkedIndex = appGroup.indexOfChild(checked);
		}
		return checkedIndex;
	}

	public boolean isAppGroupVisible() {
		return appGroup.getVisibility() == View.VISIBLE;
	}

	public void performTabClick(int groupId, int position) {
		// Position 2 always clicks Founder, whatever the group id, so the child at index 2 of
		// either group is never clicked here.
		if (position == 2) {
			founderButton.performClick();
		} else if (groupId == browserGroup.getId()) {
			browserGroup.getChildAt(position).performClick();
		} else {
			appGroup.getChildAt(position).performClick();
		}
	}

	Animation createRotateAnimation(boolean reverse) {
		// Rotates about the view's centre between 0 and 135 degrees over 300 ms, slowing down as
		// it goes. Reverse swaps the start and end angles, and fill-after keeps the final angle.
		Animation rotate1 = new RotateAnimation(reverse ? 135 : 0, reverse ? 0 : 135, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate1.setStartOffset(0);
		rotate1.setDuration(300);
		rotate1.setInterpolator(new DecelerateInterpolator());
		rotate1.setFillAfter(true);
		return rotate1;
	}

}
