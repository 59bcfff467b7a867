/*
 * Shows a video's episode list as a grid (short mode) or a list, built from one of two layouts
 * chosen by the inherited isShort flag, and keeps one episode checked. A tap stores the position
 * in the inherited selection state, passes the tapped item to the inherited listener, then checks
 * that row and scrolls to it. onDataReceived and setSelectIndex go through the same
 * updateSelection step.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoSeriesListAdapter;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import com.prisarex.player.util.Logger;

import java.util.List;

/**
 * 视频分集列表的view
 */
public class VideoSeriesView extends VideoSeriesBaseView {

	VideoSeriesListAdapter adapter;
	AbsListView adapterView;

	/**
	 * @param display
	 *            true short,false Long
	 */
	public VideoSeriesView(Context context, boolean display) {
		super(context, display);
	}

	public VideoSeriesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoSeriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView(Context context) {
		if (isShort) {
			LayoutInflater.from(context).inflate(R.layout.view_series_shrot,
					this, true);
			// Both layouts must contain a view with id adapter_view of the matching type, or this
			// cast fails.
			adapterView = (GridView) findViewById(R.id.adapter_view);
			adapter = new VideoSeriesListAdapter(getContext(), true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.view_series_long,
					this, true);
			adapterView = (ListView) findViewById(R.id.adapter_view);
			adapter = new VideoSeriesListAdapter(getContext(), false);
		}
		adapterView.setAdapter(adapter);
		adapterView.setOnItemClickListener(new OnItemClickListener() {
			// 分集列表，点击选中某一集
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hasSelection = true;
				selectIndex = position;
				if (seriesSelectListener != null) {
					seriesSelectListener.onSeriesSelected(position, adapter.getItem(position));
				}
				updateSelection();
			}
		});
		MessageView v = (MessageView) findViewById(R.id.MessageView_Series);
		// The list shows this message view in place of the rows while its adapter has no items.
		adapterView.setEmptyView(v);
	}

	public void onDataReceived(boolean succeed, int action,
			List<VideoSeriesBean> data) {
		adapter.setItems(data);
		// The stored selection is applied again to the newly set items.
		updateSelection();
	}

	private void updateSelection() {
		// Clearing first keeps at most one row checked; when hasSelection is false or the index is
		// negative, nothing is checked and the list does not scroll.
		adapterView.clearChoices();
		if (hasSelection && selectIndex >= 0) {
			adapterView.setItemChecked(selectIndex, true);
			adapterView.smoothScrollToPositionFromTop(selectIndex, 0);
		}
	}

	@Override
	public void setSelectIndex(int index) {
		Logger.d("#------选中的分集------>" + index + "---当前选中的位置---" + selectIndex);
		// Passing the current index again does nothing, and a new index is only checked on screen
		// if hasSelection is already true.
		if (selectIndex != index) {
			selectIndex = index;
			updateSelection();
		}
	}
}
