/*
 * Loads a video's episode list once, picks a view style for it and selects the episode to play,
 * reporting the choice to the hosting activity. The first onPageChanged call, made from
 * onViewCreated, starts the request through run(); SeriesLoadCallback2 then fills seriesList and
 * calls showSeries. Play history arrives separately through onStatusSelected. The statusReady and
 * listReady flags make whichever arrival comes last call applyHistory, which sets selectedIndex
 * and calls onVideoLoaded.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers;
import cn.prisarex.inmi.activity.VideoPlayCallback;
import cn.prisarex.inmi.activity.VideoStatusListener;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.bean.VideoSeriesBean;
import cn.prisarex.inmi.bean.VideoStatusBean;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.VideoSeriesBaseView;
import cn.prisarex.inmi.widget.VideoSeriesLongView;
import cn.prisarex.inmi.widget.VideoSeriesShortView;
import cn.prisarex.inmi.widget.VideoSeriesYearView;

import com.prisarex.player.toast.PlayLog;
import org.common.android.util.ToastUtils;

import java.util.List;

/**
 * 视频分集fragment，对加载的分集数据进行显示，并根据历史记录定位播放的分集。
 */
public abstract class VideoSeriesFragment extends Fragment implements
        UiHelpers.Action, VideoStatusListener, PageChangeListener {

    protected static final int TIMEOUT_MS = 2000;

    protected VideoBean video;
    private VideoSeriesBaseView seriesView;
    VideoPlayCallback listener;
    MessageView messageView;// 加载动画

    int selectedIndex;// 选择的序列下标

    List<VideoSeriesBean> seriesList;// 序列列表

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The hosting activity must implement VideoPlayCallback, or this cast throws
        // ClassCastException.
        listener = (VideoPlayCallback) activity;
    }

    private FrameLayout seriesContent;// 序列布局parent

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments that hold a "video" parcelable.
        video = getArguments().getParcelable("video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        seriesContent = (FrameLayout) v.findViewById(R.id.SeriesContent);
        messageView = (MessageView) v.findViewById(R.id.MessageView_Series);
        messageView.setOnRetryListener(new RetryClickListener6(this));
        onPageChanged(0);
    }

    private boolean requested = false;// 判断是否请求序列中

    @Override
    public void onPageChanged(int pageIndex) {
        // Only the first call makes a request; requested is private and never reset here, so later
        // page changes do nothing.
        if (!requested) {
            requested = true;
            run();
        }
    }

    /** Hides the page's loading or failure notice. */
    public void hide() {
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示序列dialog
     */
    final void showSeries() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        View v = createSeriesView(video.category, seriesList);
        if (v != null) {
            seriesContent.addView(v);
            // bindSeries uses the view that createSeriesView just stored in seriesView;
            // selectedIndex is 0 unless a pick or history has already set it.
            seriesView.bindSeries(true, selectedIndex, seriesList);
        }
    }

    /**
     * 创建展示序列视频view
     *
     * @param category   分类id
     * @param seriesList 序列列表
     * @return 序列view
     */
    private View createSeriesView(String category, List<VideoSeriesBean> seriesList) {
        // A missing or empty category counts as "0", which falls to the default branch below.
        if (category == null || "".equals(category)) {
            category = "0";
        }
        // Zero or one episode always gets the long view, whatever the category.
        if (seriesList == null || seriesList.size() <= 1) {
            seriesView = new VideoSeriesLongView(getActivity());
        } else {
            int type = Integer.valueOf(category);
            switch (type) {
                case 3:
                    seriesView = new VideoSeriesShortView(getActivity());
                    break;
                case 5:
                    seriesView = new VideoSeriesLongView(getActivity());
                    break;
                case 6:
                    seriesView = new VideoSeriesYearView(getActivity());
                    break;
                default:
                    // Other categories go by the first episode's name: "Episode 12" (10 chars)
                    // gives the long view, while "12" (2 chars) or an empty name gives the short
                    // view.
                    VideoSeriesBean series = seriesList.get(0);
                    boolean isLong = !TextUtils.isEmpty(series.name) && series.name.length() > 3;
                    if (isLong) {
                        seriesView = new VideoSeriesLongView(getActivity());
                    } else {
                        seriesView = new VideoSeriesShortView(getActivity());
                    }
                    break;
            }
        }
        // Picks made in the view flow back through SeriesSelectListener, which updates
        // selectedIndex and notifies listener.
        seriesView.setDialogCallback(new SeriesSelectListener(this));
        return seriesView;
    }

    private VideoStatusBean status;


    @Override
    public void onStatusSelected(VideoStatusBean status) {
        // Status and list can arrive in either order; this side applies history only if the list
        // is in, and the load callback only if status is in.
        statusReady = true;
        this.status = status;
        if (listReady) {
            applyHistory();
        }
    }

    boolean statusReady = false;

    boolean listReady = false;


    /***
     * 这个方法的作用是，检测出当前播放的视频在哪一集，写入PlayLog的日志
     */
    final void applyHistory() {
        // Only runs while resumed; calls at other times leave selectedIndex untouched and notify
        // nobody.
        if (!isResumed()) {
            return;
        }
        PlayLog.error("处理历史分集信息");


        // 根据历史，更新播放序列下标
        if (seriesList != null && status != null && status.getHistory() != null && !TextUtils.isEmpty(status.getHistory().getHistory_id())) {
            // History counts only with a non-empty history id; history num "5" then selects the
            // first episode whose num is "5" and copies the saved point and source onto it.
            for (VideoSeriesBean series : seriesList) {
                if (series != null && !TextUtils.isEmpty(series.num)
                        && series.num.equals(status.getHistory().getNum())) {
                    selectedIndex = seriesList.indexOf(series);
                    series.point = status.getHistory().getPoint();
                    series.source = status.getHistory().getSource();
                    PlayLog.error("历史播放记录的分集信息：" + series + "\t\n 播放的serieIndex："
                            + selectedIndex);
                    break;
                }
            }
            // The resume notice shows whenever history exists, even if no num matched, but never
            // for vtype "3".
            if (null != getActivity() && isAdded() && !"3".equals(video.vtype)) {
                ToastUtils.show(getActivity(), "从上次影片播放的位置开始播放");
            }
        } else if (seriesList != null) {
            // Covers a loaded list with no usable history; the branch below covers a failed load,
            // and both start from episode 0.
            selectedIndex = 0;
            PlayLog.error("没有历史记录：" + "serieIndex：" + selectedIndex);
        } else {
            selectedIndex = 0;
            PlayLog.error("没有加载出分集信息" + selectedIndex);
        }
        if (seriesView != null) {
            seriesView.setSelectIndex(selectedIndex);
        }
        if (listener != null) {
            // The chosen index is reported even when seriesList is null, as after a failed load.
            listener.onVideoLoaded(video, seriesList, selectedIndex);
        }
    }

    /**
     * 序列请求回调
     */
    protected ResponseCallback<StatusBean<PageModel<VideoSeriesBean>>> seriesCallback = new SeriesLoadCallback2(
            this);

    /**
     * 选择
     *
     * @param index 序列下标
     */
    @Override
    public void onIndexSelected(int index) {
        // Only moves the view's highlight; selectedIndex and listener stay unchanged.
        if (seriesView != null) {
            seriesView.setSelectIndex(index);
        }
    }
}
