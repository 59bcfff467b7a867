/*
 * Clips the parent's drawing to a circle. onSizeChanged rebuilds the circle for each new size, and
 * onDraw applies it only around the parent's own drawing.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn inside a circle (avatars). Loading works as in the parent:
 * setDefaultImageResId / setErrorImageResId / setImageUrl.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    private final Path clipPath = new Path();

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset drops the circle for the previous size, so only the current one clips.
        clipPath.reset();
        // The radius is half the shorter side: a 100 x 80 view gets a circle centred at (50, 40)
        // with radius 40, which trims the wider sides.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save/restore pair limits the circular clip to this one drawing pass.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
