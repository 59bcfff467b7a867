package cn.prisarex.inmi.adapter;

import android.view.View;

/** A circle's check mark tapped; isClickChecked is whether it was checked before the tap. */
public interface CircleSelectListener {
	void onCircleClick(View view, int position, boolean isClickChecked);
}
