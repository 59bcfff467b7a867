package cn.prisarex.inmi.dialog;

import android.content.Context;

import cn.prisarex.inmi.widget.VideoSeriesBaseView;
import cn.prisarex.inmi.widget.VideoSeriesLongView;

/**
 * Episode picker that shows a list of long episode titles (category 5 and long names).
 */
public class SeriesListDialog extends SeriesDialog {

	public SeriesListDialog(Context context) {
		super(context);
	}

	@Override
	protected VideoSeriesBaseView createSeriesView(Context context) {
		return new VideoSeriesLongView(context);
	}
}
