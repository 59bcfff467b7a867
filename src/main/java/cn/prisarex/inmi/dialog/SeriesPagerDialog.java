package cn.prisarex.inmi.dialog;

import android.content.Context;

import cn.prisarex.inmi.widget.VideoSeriesBaseView;
import cn.prisarex.inmi.widget.VideoSeriesYearView;

/**
 * Episode picker that shows one year of episodes at a time, with a tab per year (category 6).
 */
public class SeriesPagerDialog extends SeriesDialog {

	public SeriesPagerDialog(Context context) {
		super(context);
	}

	@Override
	protected VideoSeriesBaseView createSeriesView(Context context) {
		return new VideoSeriesYearView(context);
	}
}
