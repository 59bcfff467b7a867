/*
 * Groups series entries by the key DateUtils.extractYear returns for each entry's num and shows
 * one group at a time in a ListView, with a HorizontalChoiceListView holding one label per key.
 * yearLabels keeps the keys in first-seen order and seriesByYear maps each key to its entries in
 * list order. bindSeries rebuilds both from the given list, and setSelectIndex switches the nav
 * item and list to the group holding the new selection.
 */
package cn.prisarex.inmi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoSeriesListAdapter;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSeriesYearView extends VideoSeriesBaseView {

    ListView listView;
    private HorizontalChoiceListView navView;
    VideoSeriesListAdapter adapter;
    List<String> yearLabels = new ArrayList<String>();
    Map<String, List<VideoSeriesBean>> seriesByYear = new HashMap<String, List<VideoSeriesBean>>();
    List<VideoSeriesBean> seriesList;
    private MessageView emptyView;

    public VideoSeriesYearView(Context context) {
        super(context);
    }

    public VideoSeriesYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSeriesYearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_series_long_view_layout, this, true);
        navView = (HorizontalChoiceListView) findViewById(R.id.nav_view);
        listView = (ListView) findViewById(R.id.adapter_view);
        // Unlike the paged views, a single adapter is made here and reused by every bindSeries
        // call.
        adapter = new VideoSeriesListAdapter(getContext());
        listView.setAdapter(adapter);
        navView.setOnCheckedChangeListener(new VideoSeriesYearPageListener(this));
        listView.setOnItemClickListener(itemClickListener);
        emptyView = (MessageView) findViewById(R.id.MessageView_Series);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void bindSeries(boolean isDlna, int selectedIndex, List<VideoSeriesBean> seriesList) {
        super.bindSeries(isDlna, selectedIndex, seriesList);
        this.seriesList = seriesList;
        // Both collections and the nav items are cleared first so a rebind keeps no groups from
        // the previous list.
        yearLabels.clear();
        seriesByYear.clear();
        navView.clearItems();
        // Entries a, b, c whose keys are X, Y, X give yearLabels [X, Y] and seriesByYear X to [a,
        // c], Y to [b].
        for (VideoSeriesBean series : seriesList) {
            String num = DateUtils.extractYear(series.num);
            if (seriesByYear.containsKey(num)) {
                seriesByYear.get(num).add(series);
            } else {
                List<VideoSeriesBean> seriesListByYear = new ArrayList<VideoSeriesBean>();
                seriesListByYear.add(series);
                seriesByYear.put(num, seriesListByYear);
                yearLabels.add(num);
            }
        }

        navView.setSeriesAdapter(yearLabels);
        if (isDlna) {
            // selectedIndex must be a valid index into seriesList or get throws
            // IndexOutOfBoundsException; a null entry skips the group setup.
            VideoSeriesBean selcetedSeries = seriesList.get(selectedIndex);
            if (selcetedSeries != null) {
                String num = DateUtils.extractYear(selcetedSeries.num);
                int page = yearLabels.indexOf(num);
                navView.setCheckedItem(page);
                List<VideoSeriesBean> seriesPage = seriesByYear.get(yearLabels.get(page));
                showPage(seriesPage);
                // The entry picked by selectedIndex is checked again after showPage, because
                // showPage only marks the inherited selectIndex.
                int index = seriesPage.indexOf(selcetedSeries);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        } else if (yearLabels.isEmpty()) {
            // With no entries there is no year to show, so the list is cleared and shows its
            // empty view.
            listView.clearChoices();
            adapter.setItems(new ArrayList<VideoSeriesBean>());
        } else {
            // When isDlna is false, the first key's group is shown.
            showPage(seriesByYear.get(yearLabels.get(0)));
            navView.setCheckedItem(0);
        }
        // With one key or none, the nav bar is hidden and the list is padded by dimen_15
        // vertically and dimen_10 horizontally.
        if (yearLabels.size() > 1) {
            navView.setVisibility(VISIBLE);
        } else {
            navView.setVisibility(GONE);
            int v_30 = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            int h_20 = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            listView.setPadding(h_20, v_30, h_20, v_30);
        }
    }

    void showPage(List<VideoSeriesBean> seriesPage) {
        listView.clearChoices();
        if (hasSelection) {
                // The selected entry is found by equals within the group and stays unchecked when
                // it belongs to another key.
                int index = seriesPage.indexOf(seriesList.get(selectIndex));
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
        }
        adapter.setItems(seriesPage);
        listView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new VideoSeriesYearItemClickListener(this);


    @Override
    public void setSelectIndex(int index) {
        // Ignored when the index is unchanged; otherwise the view jumps to the group holding that
        // entry.
        if (selectIndex != index) {
            selectIndex = index;
            VideoSeriesBean selcetedSeries = seriesList.get(selectIndex);
            if (selcetedSeries != null) {
                String num = DateUtils.extractYear(selcetedSeries.num);
                // The key is found in yearLabels when seriesList is the list last bound and
                // extractYear returns the same key again.
                int page = yearLabels.indexOf(num);
                navView.setCheckedItem(page);
                List<VideoSeriesBean> seriesPage = seriesByYear.get(yearLabels.get(page));
                showPage(seriesPage);
            }
        }
    }
}
