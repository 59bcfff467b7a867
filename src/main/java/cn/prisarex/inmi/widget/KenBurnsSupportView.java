package cn.prisarex.inmi.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * A slow "Ken Burns" slide show over the pictures given as its children in the layout (ImageViews,
 * stacked). The picture on top slowly zooms and pans for displayDuration; then the next one fades
 * in over fadeDuration while the last one fades out, and starts its own zoom and pan. advance()
 * makes one such step; runnable (KenBurnsRunnable) calls it and posts itself again on handler,
 * from the time the view is attached to a window until it is detached.
 */
public class KenBurnsSupportView extends FrameLayout {

    final Handler handler = new Handler();
    final Runnable runnable = new KenBurnsRunnable(this);
    /** How long one picture is shown, fades included, in milliseconds. */
    int displayDuration = 6000;
    /** How long a fade in or out takes, in milliseconds. */
    int fadeDuration = 500;

    private static final float MAX_SCALE = 1.5f;
    private static final float MIN_SCALE = 1.2f;

    private final Random random = new Random();
    /** Index of the child shown now; -1 before the first advance. */
    private int activeIndex = -1;

    public KenBurnsSupportView(Context context) {
        super(context);
    }

    public KenBurnsSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KenBurnsSupportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first picture shows until the show starts.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(runnable);
    }

    /**
     * One step of the show: the first call starts zooming the first picture; each later call fades
     * to the next picture (after the last comes the first again) and starts zooming it. With fewer
     * than two pictures only the zoom is renewed.
     */
    void advance() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (activeIndex == -1 || count == 1) {
            activeIndex = 0;
            View first = getChildAt(0);
            first.setAlpha(1f);
            // Keep the shown picture last, so the next one in the cycle is always child 0.
            first.bringToFront();
            activeIndex = indexOfChild(first);
            animateZoom(first);
            return;
        }
        int inactiveIndex = activeIndex;
        activeIndex = (activeIndex + 1) % count;
        View active = getChildAt(activeIndex);
        View inactive = getChildAt(inactiveIndex);
        active.setAlpha(0f);
        // The incoming picture is drawn over the outgoing one.
        active.bringToFront();
        animateZoom(active);

        AnimatorSet fade = new AnimatorSet();
        fade.setDuration(fadeDuration);
        fade.playTogether(ObjectAnimator.ofFloat(inactive, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(active, "alpha", 0f, 1f));
        fade.start();
        // bringToFront reorders the children; keep activeIndex on the picture now shown.
        activeIndex = indexOfChild(active);
    }

    /** Zooms and pans the view from a random start to a random end over displayDuration. */
    private void animateZoom(View view) {
        float fromScale = pickScale();
        float toScale = pickScale();
        float fromX = pickTranslation(view.getWidth(), fromScale);
        float fromY = pickTranslation(view.getHeight(), fromScale);
        float toX = pickTranslation(view.getWidth(), toScale);
        float toY = pickTranslation(view.getHeight(), toScale);

        AnimatorSet zoom = new AnimatorSet();
        zoom.setDuration(displayDuration);
        zoom.setInterpolator(new LinearInterpolator());
        zoom.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "translationX", fromX, toX),
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY));
        zoom.start();
    }

    private float pickScale() {
        return MIN_SCALE + random.nextFloat() * (MAX_SCALE - MIN_SCALE);
    }

    /** A shift that keeps the zoomed picture covering the view: at most half the overhang. */
    private float pickTranslation(int size, float scale) {
        float overhang = size * (scale - 1f) / 2f;
        return (random.nextFloat() * 2f - 1f) * overhang;
    }
}
