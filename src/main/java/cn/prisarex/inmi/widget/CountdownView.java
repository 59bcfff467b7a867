package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * SMS resend countdown. Making the view VISIBLE starts it: it shows the seconds left, counts down
 * once a second (CountdownHandler) and hides itself at the end, which calls the OnDismissListener.
 */
public class CountdownView extends TextView {

    /** Seconds counted down each time the view is shown. */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int MSG_TICK = 1;

    /** Seconds left; CountdownHandler counts it down. */
    int countdownSeconds;

    private CountdownHandler handler;
    private OnDismissListener dismissListener;

    /** Told when the countdown has ended and the view has hidden itself. */
    public interface OnDismissListener {
        void onDismiss();
    }

    public CountdownView(Context context) {
        super(context);
        handler = new CountdownHandler(this);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new CountdownHandler(this);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new CountdownHandler(this);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (handler == null) {
            return; // called from the super constructor
        }
        if (visibility == View.VISIBLE && !wasVisible) {
            handler.removeMessages(MSG_TICK);
            countdownSeconds = COUNTDOWN_SECONDS;
            setText(String.valueOf(countdownSeconds));
            scheduleTick();
        } else if (visibility != View.VISIBLE && wasVisible) {
            handler.removeMessages(MSG_TICK);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /** Posts the next one-second tick. */
    void scheduleTick() {
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that was cut off when the view left the window.
        if (getVisibility() == View.VISIBLE && countdownSeconds > 0 && !handler.hasMessages(MSG_TICK)) {
            scheduleTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_TICK);
        super.onDetachedFromWindow();
    }
}
