package cn.prisarex.inmi.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;

import java.util.HashMap;

/**
 * The A-Z index beside a contact list: "#" and the letters A to Z from top to bottom. Touching or
 * dragging over a letter moves the list to the first row of that letter (the positions come from
 * setAlphaIndexer) and shows the letter large in the middle of the screen (popupView, looked up by
 * init); half a second after the finger lifts the letter is hidden again.
 */
public class QuickAlphabeticBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /** How long the letter stays shown after the finger lifts. */
    private static final int HIDE_DELAY = 500;

    /** The big letter shown while touching; from the activity's layout (fast_position). */
    View popupView;
    private ListView listView;
    private HashMap<String, Integer> alphaIndexer;
    private int hight;
    /** Index into LETTERS of the letter under the finger, or -1. */
    private int touchedIndex = -1;
    private final Handler handler = new Handler();
    private final Runnable showRunnable = new QuickAlphabeticShowRunnable(this);
    private final Runnable hideRunnable = new QuickAlphabeticHideRunnable(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickAlphabeticBar(Context context) {
        super(context);
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.alphabetic_bar_text_size));
    }

    /** Finds the popup letter in the activity's layout; it starts hidden (INVISIBLE). */
    public void init(Activity activity) {
        popupView = activity.findViewById(R.id.fast_position);
        if (popupView != null) {
            popupView.setVisibility(View.INVISIBLE);
        }
    }

    /** The list the letters move. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** The bar's height in pixels, which the letters share evenly. */
    public void setHight(int hight) {
        this.hight = hight;
    }

    /** Letter ("#", "A" to "Z") to the list position of its first row. */
    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setHight has a height (or when it was given 0), the laid-out height is used.
        int height = hight > 0 ? hight : getHeight();
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
        if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index != touchedIndex) {
                    touchedIndex = index;
                    showLetter(LETTERS[index]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                handler.postDelayed(hideRunnable, HIDE_DELAY);
                break;
        }
        return true;
    }

    /** Shows the letter in the popup and moves the list to its first row, if it has any. */
    private void showLetter(String letter) {
        handler.removeCallbacks(hideRunnable);
        if (popupView instanceof TextView) {
            ((TextView) popupView).setText(letter);
        }
        handler.post(showRunnable);
        if (alphaIndexer != null && listView != null) {
            Integer position = alphaIndexer.get(letter);
            if (position != null) {
                listView.setSelection(position);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // Centres each letter in its slot.
        float baseline = slot / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == touchedIndex
                    ? R.color.alphabetic_bar_letter_touched : R.color.alphabetic_bar_letter));
            canvas.drawText(LETTERS[i], x, slot * i + baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(hideRunnable);
    }
}
