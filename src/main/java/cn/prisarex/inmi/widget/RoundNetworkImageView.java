/*
 * Clips the parent's drawing to a rectangle with rounded corners. onSizeChanged rebuilds the clip
 * path whenever the view's size changes, and onDraw applies that path around the parent's drawing.
 * The path is therefore empty until the first size change, and a shape drawn at the wrong size
 * would show if the path were not rebuilt.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn with rounded corners (posters, stills, actor photos); the circle
 * variant is RoundedNetworkImageView. Loading works as in the parent: setDefaultImageResId /
 * setErrorImageResId / setImageUrl.
 */
public class RoundNetworkImageView extends NetworkImageView {

    private final Path clipPath = new Path();
    private final float radius;

    public RoundNetworkImageView(Context context) {
        this(context, null);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The corner radius is 4dp in pixels: at density 3 that is 12 px, fixed for the life of
        // the view.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without reset, the rectangle for the old size would stay in the path next to the new
        // one.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn on the
        // canvas after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
