package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * The header or footer shown while pulling and refreshing: a small spinner and a label, built in
 * code. The label follows the state (pull, release, refreshing).
 */
public class LoadingLayout extends FrameLayout {

	private final LinearLayout mInnerLayout;
	private final ProgressBar mProgress;
	private final TextView mLabel;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context);
		final float density = context.getResources().getDisplayMetrics().density;
		final int pad = (int) (12 * density);

		mInnerLayout = new LinearLayout(context);
		mInnerLayout.setOrientation(scrollDirection == Orientation.HORIZONTAL ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		mInnerLayout.setGravity(Gravity.CENTER);
		mInnerLayout.setPadding(pad, pad, pad, pad);

		mProgress = new ProgressBar(context);
		mProgress.setIndeterminate(true);
		final int size = (int) (20 * density);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
		progressParams.rightMargin = pad / 2;
		mInnerLayout.addView(mProgress, progressParams);

		mLabel = new TextView(context);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mInnerLayout.addView(mLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(mInnerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		if (mode == Mode.PULL_FROM_END) {
			mPullLabel = "上拉加载更多";
		} else {
			mPullLabel = "下拉刷新";
		}
		mReleaseLabel = "松开立即刷新";
		mRefreshingLabel = "正在加载...";
		reset();
	}

	/** Height of the content, measured if it was not laid out yet. */
	public final int getContentSize() {
		int height = mInnerLayout.getHeight();
		if (height == 0) {
			mInnerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = mInnerLayout.getMeasuredHeight();
		}
		return height;
	}

	/** Idle look: the pull label, no spinner. */
	public final void reset() {
		mLabel.setText(mPullLabel);
		mProgress.setVisibility(View.GONE);
	}

	public final void pullToRefresh() {
		mLabel.setText(mPullLabel);
		mProgress.setVisibility(View.GONE);
	}

	public final void releaseToRefresh() {
		mLabel.setText(mReleaseLabel);
		mProgress.setVisibility(View.GONE);
	}

	public final void refreshing() {
		mLabel.setText(mRefreshingLabel);
		mProgress.setVisibility(View.VISIBLE);
	}

	/** Makes the content invisible while keeping the layout's space. */
	public final void hideAllViews() {
		mInnerLayout.setVisibility(View.INVISIBLE);
	}

	/** Shows the content again after hideAllViews. */
	public final void showInvisibleViews() {
		mInnerLayout.setVisibility(View.VISIBLE);
	}

	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}
}
