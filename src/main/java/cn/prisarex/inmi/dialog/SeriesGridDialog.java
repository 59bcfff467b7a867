package cn.prisarex.inmi.dialog;

import android.content.Context;

import cn.prisarex.inmi.widget.VideoSeriesBaseView;
import cn.prisarex.inmi.widget.VideoSeriesShortView;

/**
 * Episode picker that shows a grid of short episode numbers (category 3 and short names).
 */
public class SeriesGridDialog extends SeriesDialog {

	public SeriesGridDialog(Context context) {
		super(context);
	}

	@Override
	protected VideoSeriesBaseView createSeriesView(Context context) {
		return new VideoSeriesShortView(context);
	}
}
