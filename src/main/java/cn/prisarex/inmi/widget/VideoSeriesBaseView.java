package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.dialog.SeriesSelectCallback;

import java.util.List;

/**
 * Base of the episode pickers (VideoSeriesShortView grid, VideoSeriesLongView list,
 * VideoSeriesYearView by year). A subclass builds its views in initView, which runs from the
 * constructor, before the subclass's own field initializers.
 * <p>
 * selectIndex is the highlighted episode (a position in the whole list) and hasSelection says
 * whether one is highlighted at all; selectedIndex is the episode last picked by the user, which
 * the item click listeners pass to seriesSelectListener.
 */
public abstract class VideoSeriesBaseView extends FrameLayout {

	protected int selectIndex;
	protected boolean hasSelection;
	int selectedIndex;
	SeriesSelectCallback seriesSelectListener;
	/** Set by the (Context, boolean) constructor before initView runs: true short, false long. */
	protected boolean isShort;

	public VideoSeriesBaseView(Context context) {
		super(context);
		initView(context);
	}

	public VideoSeriesBaseView(Context context, boolean isShort) {
		super(context);
		this.isShort = isShort;
		initView(context);
	}

	public VideoSeriesBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoSeriesBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	protected abstract void initView(Context context);

	/**
	 * Records the selection; subclasses then show the list. With hasSelection false the view
	 * shows its first page and highlights nothing.
	 */
	public void bindSeries(boolean hasSelection, int selectedIndex, List<VideoSeriesBean> seriesList) {
		this.hasSelection = hasSelection;
		this.selectIndex = selectedIndex;
		this.selectedIndex = selectedIndex;
	}

	/** Moves the highlight to that episode. */
	public abstract void setSelectIndex(int index);

	public void setDialogCallback(SeriesSelectCallback callback) {
		this.seriesSelectListener = callback;
	}
}
