package cn.prisarex.inmi.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a field's floating label once its drop animation has ended, unless a newer animation (the
 * label rising again) has replaced it meanwhile.
 */
class LabelDropListener implements Animation.AnimationListener {
    private final View label;

    LabelDropListener(View label) {
        this.label = label;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (label.getAnimation() == animation) {
            label.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
