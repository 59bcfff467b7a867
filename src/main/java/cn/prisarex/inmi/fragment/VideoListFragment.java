/*
 * Lists the videos of one category in a pull-to-refresh list, paged by PAGE_SIZE and narrowed by a
 * sort and four filters. Every load goes through loadVideos, which resets to page 1 unless
 * attached data is given and hands the page, filters and VideoListCallback to
 * ApiClient.filterVideos. Pulling down reloads from page 1, and pulling up asks for the page after
 * the current item count. Changing the category or the filters clears the adapter and reloads, and
 * the header content is shown only while all four filters are "-1".
 */
package cn.prisarex.inmi.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoGridAdapter2;
import cn.prisarex.inmi.adapter.VideoPagerAdapter;
import cn.prisarex.inmi.bean.FindRoomPageModel;
import cn.prisarex.inmi.bean.RecommendBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.VideoStorageHeaderIndicator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VideoListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String ID_ARG = "id";
    /**
     * Used both as the request size and to derive the next page from the item count.
     */
    protected static final int PAGE_SIZE = 21;
    public static final String SORT_ARG = "sort";
    Activity activity;
    /**
     * "-1" is the value for an unset filter, as resetFilters and updateHeaderVisibility treat it.
     */
    protected String areaFilter = "-1";
    protected ResponseCallback<StatusBean<FindRoomPageModel<VideoBean>>> callback = new VideoListCallback(this);
    protected int categoryId;
    protected int page = 1;
    VideoGridAdapter2<VideoBean> adapter;
    ListView listView;
    PullToRefreshListView pullList;
    VideoGridAdapter2.OnItemClickListener itemListener = new VideoListItemClickListener(this);
    MessageView messageView;
    protected String sort;
    protected String typeFilter = "-1";
    protected String yearFilter = "-1";
    protected String playtypeFilter = "-1";
    private View headerContent;
    View headerView;
    ViewPager headerPager;
    VideoPagerAdapter<VideoBean> recommendAdapter;
    VideoStorageHeaderIndicator headerIndicator;
    VideoPagerAdapter.OnPageClickListener recommendListener = new RecommendItemClickListener(this);

    /**
     * The id and sort go into the arguments, which onCreate reads when there is no saved state.
     */
    public static VideoListFragment newInstance(int id, String sort) {
        VideoListFragment f = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("sort", sort);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so after recreation the category and sort last saved in
        // onSaveInstanceState are used instead of the original arguments.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        } else {
            restoreArguments(getArguments());
        }
    }

    private void restoreArguments(Bundle bundle) {
        this.categoryId = bundle.getInt("id");
        this.sort = bundle.getString("sort");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the category and sort are saved; the four filters and the page return to their
        // field defaults on recreation.
        outState.putInt("id", this.categoryId);
        outState.putString("sort", this.sort);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.pullList = (PullToRefreshListView) view.findViewById(R.id.listview_video_storage);
        this.pullList.setOnRefreshListener(this);
        this.listView = this.pullList.getRefreshableView();
        this.messageView = (MessageView) view.findViewById(R.id.MessageViewVideos);
        this.messageView.setRetryEnable(true);
        this.messageView.setMessageImage(R.drawable.ic_image_no_videolist);
        this.messageView.setOnRetryListener(new ReloadClickListener3(this));
        // The message view stands in for the list whenever it has no rows, so text set by
        // showError is visible while the list is empty.
        this.listView.setEmptyView(this.messageView);
        initHeader();
        // The first load starts at page 1 and, apart from a category change, is the only load here
        // that passes needLoading as true.
        loadVideos(null, true);
    }

    private void initHeader() {
        this.headerView = getActivity().getLayoutInflater().inflate(R.layout.video_storage_header_view, null);
        this.headerContent = this.headerView.findViewById(R.id.layout_content);
        this.headerPager = (ViewPager) this.headerView.findViewById(R.id.header_ViewPager);
        this.headerIndicator = (VideoStorageHeaderIndicator) this.headerView.findViewById(R.id.header_indicator);
    }

    protected void loadVideos(Object attachedData, boolean needLoading) {
        // Without attached data the request starts again from the first page
        if (attachedData == null) {
            this.page = 1;
        }
        // The page field is read here, so callers that pass attached data must set page before
        // calling.
        ApiClient.getInstance().filterVideos(String.valueOf(this.categoryId), this.areaFilter, this.typeFilter, this.yearFilter, this.playtypeFilter, this.sort, this.page, PAGE_SIZE, this.callback, attachedData, needLoading);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadVideos(null, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current item count is both the base for the next page and the attached data, which
        // keeps loadVideos from resetting page to 1.
        int position = this.adapter.getVideoCount();
        this.page = PageUtils.getNextPage(position, PAGE_SIZE);
        loadVideos(position, false);
    }

    static void showErrorFor(VideoListFragment fragment, String msg) {
        fragment.showError(msg);
    }

    void showError(String msg) {
        org.common.android.util.LogUtils.debug(msg);
        // The message appears only while the list is empty, since the message view is the list's
        // empty view.
        this.messageView.setMessage(msg);
        this.messageView.setRetryEnable(true);
        org.common.android.util.LogUtils.show(msg);
    }

    @TargetApi(11)
    public void onCategoryChanged(RecommendBean category) {
        if (category != null) {
            int newCategoryId = category.getCategoryId();
            if (this.categoryId != newCategoryId) {
                this.categoryId = newCategoryId;
                if (this.adapter != null) {
                    this.adapter.clearItems();
                    if (this.categoryId == 2 || this.categoryId == 9) {
                        this.adapter.setHideUpdateInfo(true);
                    } else {
                        this.adapter.setHideUpdateInfo(false);
                    }
                }
                if (this.recommendAdapter != null) {
                    this.recommendAdapter.clearVideos();
                }
                // getActionBar needs API 11, which the annotation on this method declares, and it
                // may return null when the activity has no action bar.
                if (this.activity.getActionBar() != null) {
                    this.activity.getActionBar().setTitle(category.getCategoryName());
                }
                this.page = 1;
                this.pullList.setMode(PullToRefreshBase.Mode.BOTH);
                // Filters are reset before loading so the request uses sort "utime" and no
                // filters, and before updateHeaderVisibility so the header content is shown.
                resetFilters();
                loadVideos(null, true);
                updateHeaderVisibility();
            }
        }
    }

    public void resetFilters() {
        this.sort = "utime";
        this.areaFilter = "-1";
        this.typeFilter = "-1";
        this.yearFilter = "-1";
        this.playtypeFilter = "-1";
    }

    public void applyFilter(String sort, String typeFilter, String areaFilter, String yearFilter, String playtypeFilter) {
        // Nothing happens when every value matches the current ones; for example
        // applyFilter("utime", "-1", "-1", "-1", "-1") right after resetFilters sends no request.
        // sort and the filter fields must be non-null here, because equals is called on them.
        if (!this.sort.equals(sort) || !this.areaFilter.equals(areaFilter) || !this.typeFilter.equals(typeFilter) || !this.yearFilter.equals(yearFilter) || !this.playtypeFilter.equals(playtypeFilter)) {
            this.sort = sort;
            this.areaFilter = areaFilter;
            this.typeFilter = typeFilter;
            this.yearFilter = yearFilter;
            this.playtypeFilter = playtypeFilter;
            if (this.adapter != null) {
                this.adapter.clearItems();
            }
            this.page = 1;
            this.pullList.setMode(PullToRefreshBase.Mode.BOTH);
            loadVideos(null, false);
            updateHeaderVisibility();
        }
    }

    // The header content is shown only while no filter is active
    private void updateHeaderVisibility() {
        // headerView is null until initHeader runs in onViewCreated, so calls before that change
        // nothing.
        if (this.headerView != null) {
            // With only yearFilter set to a value other than "-1", the header content is hidden (8
            // is View.GONE); setting it back to "-1" shows it again (0 is View.VISIBLE).
            if (this.areaFilter.equals("-1") && this.typeFilter.equals("-1") && this.yearFilter.equals("-1") && this.playtypeFilter.equals("-1")) {
                this.headerContent.setVisibility(0);
            } else {
                this.headerContent.setVisibility(8);
            }
        }
    }
}
