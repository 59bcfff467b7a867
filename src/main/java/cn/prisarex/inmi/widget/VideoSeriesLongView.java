/*
 * Shows series entries 25 per page in a ListView, with a HorizontalChoiceListView of range labels
 * for choosing the page. bindSeries works out the page count and labels, then opens either the
 * first page or, when isDlna is true, the page holding selectedIndex. setSelectIndex jumps to the
 * page of a new selection, and showPage fills the adapter and checks the selected entry when it
 * lies on that page.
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

import java.util.List;

public class VideoSeriesLongView extends VideoSeriesBaseView {


    ListView listView;
    private HorizontalChoiceListView navView;
    VideoSeriesListAdapter adapter;
    List<VideoSeriesBean> seriesList;
    private int seriesCount;
    private int pageSize = 25;
    private int pageCount;
    private MessageView emptyView;
    private List<String> pageLabels;


    public VideoSeriesLongView(Context context) {
        super(context);
    }

    public VideoSeriesLongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSeriesLongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_series_long_view_layout, this, true);
        navView = (HorizontalChoiceListView) findViewById(R.id.nav_view);
        listView = (ListView) findViewById(R.id.adapter_view);
        navView.setOnCheckedChangeListener(new VideoSeriesLongPageListener(this));
        listView.setOnItemClickListener(itemClickListener);
        emptyView = (MessageView) findViewById(R.id.MessageView_Series);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void bindSeries(boolean isDlna, int selectedIndex, List<VideoSeriesBean> seriesList) {
        super.bindSeries(isDlna, selectedIndex, seriesList);
        this.seriesList = seriesList;
        // A new adapter is made on every bind and replaces the one from the previous call.
        adapter = new VideoSeriesListAdapter(getContext());
        listView.setAdapter(adapter);
        seriesCount = seriesList.size();
        // Ceiling division: 60 entries give 2 remainder 10, so 3 pages; 50 entries give exactly 2;
        // an empty list gives 0.
        pageCount = seriesCount % pageSize == 0 ? seriesCount / pageSize : seriesCount / pageSize + 1;
        pageLabels = HorizontalChoiceListView.buildRangeLabels(pageCount, pageSize, seriesList.size());
        navView.setSeriesAdapter(pageLabels);
        if (isDlna) {
            // selectedIndex 30 gives page 2, entries 25 to 49. Java truncates toward zero, so -1
            // still gives page 1; the clamp only catches -25 or less.
            int page = selectedIndex / pageSize + 1;
            if (page < 1) {
                page = 1;
            }
            navView.setCheckedItem(page - 1);
            showPage(sliceSeries(seriesList, (page - 1) * pageSize, page * pageSize));
        } else {
            showPage(sliceSeries(seriesList, 0, pageSize));
            navView.setCheckedItem(0);
        }
        if (pageLabels.size() > 1) {
            navView.setVisibility(VISIBLE);
        } else {
            // With one label or none, the nav bar is hidden and the list is padded by dimen_15 top
            // and bottom and dimen_10 left and right.
            navView.setVisibility(GONE);
            int v_30 = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            int h_20 = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            listView.setPadding(h_20, v_30, h_20, v_30);
        }
    }

    void showPage(List<VideoSeriesBean> seriesPage) {
        listView.clearChoices();
        // hasSelection and selectIndex are inherited; the entry is found by equals within the page
        // slice and stays unchecked when it lies on another page.
        if (hasSelection) {
            int index = seriesPage.indexOf(seriesList.get(selectIndex));
            if (index >= 0) {
                listView.setItemChecked(index, true);
            }
        }
        adapter.setItems(seriesPage);
        listView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new VideoSeriesLongItemClickListener(this);

    @Override
    public void setSelectIndex(int index) {
        // Reselecting the current index is ignored, so the page is not rebuilt.
        if (selectIndex != index) {
            selectIndex = index;
            int page = selectIndex / pageSize + 1;
            if (page < 1) {
                page = 1;
            }
            navView.setCheckedItem(page - 1);
            showPage(sliceSeries(seriesList, (page - 1) * pageSize, page * pageSize));
        }
    }


    List<VideoSeriesBean> sliceSeries(List<VideoSeriesBean> series, int startIndex, int endIndex) {
        int max = series.size();
        // The end is clamped to the list size, so the last page may be short: page 3 of 60 entries
        // asks for 50 to 75 and gets 50 to 59. An empty list gives the empty slice 0 to 0.
        if (endIndex >= max) {
            endIndex = max;
        }
        return series.subList(startIndex, endIndex);
    }
}
