/*
 * A title-less dialog that shows R.layout.test_layout on a transparent background at the top of
 * the screen, with an up-down animation. setPosition then sets it to the display width and moves
 * it down by the given offset.
 */
package cn.prisarex.inmi.test;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.prisarex.inmi.R;

/**
 * @ClassName: SlideDialog
 * 
 */

public class SlideDialog extends Dialog {

	public SlideDialog(Context context) {
		// Theme 0 lets Dialog use its default theme.
		this(context, 0);
	}

	public SlideDialog(Context context, int theme) {
		super(context, theme);
		initWindow(context);
	}

	private void initWindow(Context context) {
		// Must come before setContentView, because requestWindowFeature fails once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_layout);

		Window window = getWindow();
		final ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(drawable);
		window.setGravity(Gravity.TOP);
		window.setWindowAnimations(R.style.dialog_Animation_up_down);
	}
	
	public void setPosition(int TopMargin){  
		Rect rect = new Rect();
		getWindow().getWindowManager().getDefaultDisplay().getRectSize(rect);
		int dialogWidth = rect.width();
		Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = dialogWidth;
        // With TOP gravity, y is the offset in pixels down from the top edge.
        wl.y = TopMargin;
        window.setAttributes(wl);
	    
	} 
}
