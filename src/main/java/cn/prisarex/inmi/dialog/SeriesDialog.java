package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.widget.VideoSeriesBaseView;

import java.util.List;

/**
 * Episode picker shown over the remote control: the video's name and one of the series views.
 * Subclasses choose the view (grid, list or by year). A pick goes to the callback; the dialog
 * stays open until the caller dismisses it.
 */
public abstract class SeriesDialog extends Dialog {

	private final VideoSeriesBaseView seriesView;
	private final TextView titleView;

	public SeriesDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.series_dialog_layout);
		titleView = (TextView) findViewById(R.id.series_dialog_title);
		findViewById(R.id.series_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		seriesView = createSeriesView(context);
		((FrameLayout) findViewById(R.id.series_dialog_content)).addView(seriesView);
	}

	protected abstract VideoSeriesBaseView createSeriesView(Context context);

	/**
	 * Shows the list with the episode at position highlighted (when hasSelection is true). The
	 * title is the video's name.
	 */
	public void updateSeries(boolean hasSelection, int position, VideoBean video,
			List<VideoSeriesBean> seriesList) {
		if (video != null && !TextUtils.isEmpty(video.name)) {
			titleView.setText(video.name);
		}
		seriesView.bindSeries(hasSelection, position, seriesList);
	}

	public void setCallback(SeriesSelectCallback callback) {
		seriesView.setDialogCallback(callback);
	}
}
