package cn.prisarex.inmi.view;

import android.view.View;
import android.view.animation.Animation;

//设置 Founder 按钮的点击动效和切换 tab 栏目
class BottomBarClickListener implements View.OnClickListener {

	final BottomBar bottomBar;
	private final Animation exitAnimation;
	private final Animation enterAnimation;

	BottomBarClickListener(BottomBar bottomBar, Animation exitAnimation, Animation enterAnimation) {
		this.bottomBar = bottomBar;
		this.exitAnimation = exitAnimation;
		this.enterAnimation = enterAnimation;
	}

	/**
	 * The tab listener is told before the toggle, with groupId 2 and the clicked view's id as
	 * position, so it still sees the old visibility state.
	 */
	@Override
	public void onClick(View v) {
		if (bottomBar.tabClickListener != null) {
			bottomBar.tabClickListener.onTabClick(v, 2, v.getId());
		}
		// A GONE app group means the browser group is showing: switch to the app and notification
		// groups, else switch back.
		if (bottomBar.appGroup.getVisibility() == View.GONE) {
			bottomBar.browserGroup.startAnimation(exitAnimation);
			bottomBar.browserGroup.setVisibility(View.GONE);
			bottomBar.appGroup.setVisibility(View.VISIBLE);
			bottomBar.appGroup.startAnimation(enterAnimation);
			bottomBar.notificationGroup.setVisibility(View.VISIBLE);
		} else {
			bottomBar.appGroup.setVisibility(View.GONE);
			bottomBar.appGroup.startAnimation(exitAnimation);
			bottomBar.notificationGroup.setVisibility(View.GONE);
			bottomBar.browserGroup.setVisibility(View.VISIBLE);
			bottomBar.browserGroup.startAnimation(enterAnimation);
		}
		// Runs after the toggle: a now hidden app group rotates 0 to 135, a visible one rotates
		// back to 0 (the app group shows at start, with Founder at 0).
		Animation animation = bottomBar.createRotateAnimation(bottomBar.isAppGroupVisible());
		bottomBar.founderButton.startAnimation(animation);
	}
}
