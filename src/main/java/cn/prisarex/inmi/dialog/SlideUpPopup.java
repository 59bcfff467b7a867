/*
 * PopupWindow that animates its content in and out with the enter_from_up and exit_to_up
 * animations. Only showAsDropDown(View) plays the enter animation; the other show methods do not.
 * dismiss starts the exit animation and attaches a SlideUpAnimationListener instead of closing the
 * window. The window is closed through dismissSuper, which DismissRunnable calls.
 */
package cn.prisarex.inmi.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.prisarex.inmi.R;

public class SlideUpPopup extends PopupWindow {

    public SlideUpPopup(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public SlideUpPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        loadAnimations(contentView.getContext());
    }

    /**
     * Loaded once per popup and reused on every show and dismiss.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;

    private void loadAnimations(Context context) {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_from_up);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_to_up);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        getContentView().startAnimation(enterAnimation);
    }

    @Override
    public void dismiss() {
        getContentView().startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new SlideUpAnimationListener(this));
    }

    void dismissSuper() {
        // Bypasses the animated override and closes the window directly.
        super.dismiss();
    }

}
