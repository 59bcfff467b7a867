package cn.prisarex.inmi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.prisarex.inmi.R;

/**
 * Draws the selected page of a ViewPager as a bar one page-width wide that follows the pager's
 * scrolling. As a line (setLine(true)) the bar fills the view's height, which RadioGroupIndicator
 * sets thin at the bottom; otherwise it is a block behind the current tab. setSpace narrows the
 * bar by that many pixels on each side, setRoundLine rounds its ends, and with setFades(true) it
 * fades out when the pager comes to rest. The pager's own listener slot is taken by this view;
 * setOnPageChangeListener gets the events passed on.
 */
public class UnderlinePageIndicator extends View implements ViewPagerIndicator {

	private static final int FADE_DELAY = 300;
	private static final int FADE_LENGTH = 400;
	private static final int FADE_STEP = 30;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float positionOffset;
	private int scrollState;

	private boolean fades = true;
	private boolean line;
	private boolean roundLine;
	private int space;

	private final Runnable fadeRunnable = new Runnable() {
		@Override
		public void run() {
			if (!fades) {
				return;
			}
			int alpha = Math.max(0, paint.getAlpha() - 255 * FADE_STEP / FADE_LENGTH);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_STEP);
			}
		}
	};

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.underline_indicator_selected));
	}

	public void setSelectedColor(int color) {
		int alpha = paint.getAlpha();
		paint.setColor(color);
		paint.setAlpha(alpha);
		invalidate();
	}

	/** Whether the bar fades out when the pager is at rest (true at first). */
	public void setFades(boolean fades) {
		this.fades = fades;
		removeCallbacks(fadeRunnable);
		paint.setAlpha(255);
		if (fades && scrollState == ViewPager.SCROLL_STATE_IDLE) {
			postDelayed(fadeRunnable, FADE_DELAY);
		}
		invalidate();
	}

	/** True: a line the height of this view; false: a block behind the current tab. */
	public void setLine(boolean line) {
		this.line = line;
		invalidate();
	}

	/** Rounds the ends of the bar. */
	public void setRoundLine(boolean roundLine) {
		this.roundLine = roundLine;
		invalidate();
	}

	/** Pixels left free on each side of the bar within its page's width. */
	public void setSpace(int space) {
		this.space = space;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		int left = getPaddingLeft();
		float pageWidth = (getWidth() - left - getPaddingRight()) / (float) count;
		float start = left + pageWidth * (currentPage + positionOffset) + space;
		float end = start + pageWidth - 2 * space;
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		rect.set(start, top, end, bottom);
		if (roundLine) {
			float radius = (line ? bottom - top : Math.min(bottom - top, pageWidth)) / 2;
			canvas.drawRoundRect(rect, radius, radius, paint);
		} else {
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager == viewPager) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
		}
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		positionOffset = 0;
		setFades(fades);
	}

	@Override
	public void initWithPosition(ViewPager viewPager, int position) {
		setViewPager(viewPager);
		setCurrentItem(position);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		positionOffset = 0;
		invalidate();
	}

	@Override
	public void refresh() {
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
			removeCallbacks(fadeRunnable);
			postDelayed(fadeRunnable, FADE_DELAY);
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			removeCallbacks(fadeRunnable);
			paint.setAlpha(255);
			if (positionOffset == 0 && scrollState == ViewPager.SCROLL_STATE_IDLE) {
				postDelayed(fadeRunnable, FADE_DELAY);
			}
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
