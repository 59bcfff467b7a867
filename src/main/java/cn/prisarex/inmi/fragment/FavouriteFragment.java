/*
 * Shows the current user's favourite videos of one type in a pull-to-refresh list, 20 per request.
 * A tap plays a video, a swipe menu deletes it, and a dialog offers to add it to a room. Requests
 * go through the API client. Helper callbacks hold this fragment and update its package-visible
 * adapter, messageView and pullRefreshList directly. The extra data argument of each request comes
 * back to its callback: the current row count when paging, the row position when deleting, and the
 * dialog when adding.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.VideoFavoriteAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.videobrowser.VideoAddDialog;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

import org.common.android.util.ToastHelper;

public class FavouriteFragment extends Fragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>,
        SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String KEY_VIDEO_TYPE = "vtype";

    PullToRefreshSwipeMenuListView pullRefreshList;
    SwipeMenuListView listView;
    VideoFavoriteAdapter adapter;
    MessageView messageView;

    private String videoType;
    /**
     * 获取收藏内容列表的回调
     */
    // 获取收藏内容列表的回调
    private ResponseCallback<StatusBean<PageModel<VideoBean>>> listCallback = new FavouriteListCallback(
            this);
    /**
     * 删除收藏视频回调
     */
    // 删除收藏视频回调
    private ResponseCallback<StatusBean<String>> deleteCallback = new DeleteVideoCallback(
            this);
    /**
     * 添加视频的监听
     */
    private VideoFavoriteAdapter.OnItemClickListener adapterListener = new FavouriteItemActionListener(
            this);
    /**
     * Handles the addRoomVideos request sent by sendVideoAction.
     */
    private ResponseCallback<StatusBean<String>> addCallback = new AddVideoCallback(
            this);

    /**
     * Create the fragment with this factory rather than the constructor. onCreate reads the video
     * type from the bundle set here, and without it getArguments would be null.
     */
    public static FavouriteFragment newInstance(String vtype) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_TYPE, vtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoType = getArguments().getString(FavouriteFragment.KEY_VIDEO_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_favourite, container,
                false);
    }

    @Override
    public void onViewCreated(View view,
                              @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        pullRefreshList = (PullToRefreshSwipeMenuListView) view
                .findViewById(R.id.listview_favorite);
        pullRefreshList.setOnRefreshListener(this);
        // The rows live in the inner SwipeMenuListView; the wrapper supplies only the pull gesture
        // and the refresh state.
        listView = pullRefreshList.getRefreshableView();
        messageView = (MessageView) view.findViewById(R.id.MessageView_favorite);
        messageView.setMessageImage(R.drawable.ic_image_no_favorite);
        messageView.setOnRetryListener(new RefreshClickListener(this));
        // While the adapter has no rows, the list shows messageView instead; the callbacks set its
        // loading, empty and error states.
        listView.setEmptyView(messageView);
        // Starts empty; the first page fills it through replaceItems in FavouriteListCallback.
        adapter = new VideoFavoriteAdapter(getActivity(), null);
        // 监听点击的事件
        adapter.setOnItemClickListener(adapterListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        DeleteMenuCreator2 creator = new DeleteMenuCreator2(this);
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(this);
        // Page 1 with no offset, so the callback replaces the rows instead of appending them.
        loadVideos(1, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        int size = adapter.getCount();
        // The current row count is sent as request context. FavouriteListCallback uses it as the
        // offset to decide whether to append and whether paging is finished.
        loadVideos(PageUtils.getNextPage(size, 20), Integer.valueOf(size));

    }

    /**
     * 播放收藏内容中的一个视频
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    // 播放收藏内容中的一个视频
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VideoBean video = (VideoBean) parent.getItemAtPosition(position);
        PageUtils.playVideo(getActivity(), video);
    }

    /**
     * 加载收藏的内容列表
     *
     * @param page
     */
    // 加载收藏的内容列表
    void loadVideos(int page, Object data) {
        // Loading page 1 turns pull-up paging back on after the callback or showError may have
        // disabled it.
        if (page == 1) {
            pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        InMiApplication.getApiClient().getFavoriteList(
                null, videoType, page, 20, listCallback, data);
    }

    /**
     * Reports a failed or rejected load in the empty view and in a toast, enables retry, and turns
     * off pulling until the next page-1 load.
     */
    void showError(String errorMessage) {
        messageView.setMessage(errorMessage);
        messageView.setRetryEnable(true);
        ToastHelper.show(errorMessage);
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public boolean onMenuItemClick(int position, com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu menu, int index) {
        VideoBean video = adapter.getItem(position);
        switch (index) {
            // Menu entry 0 deletes the favourite. The row position goes along so that
            // DeleteVideoCallback can remove that row on success.
            case 0:
                deleteVideo(video.favorite_id, position);
                break;
        }
        return false;
    }

    /**
     * 删除收藏视频
     *
     * @param video_id
     * @param data
     */
    // 删除收藏视频
    private void deleteVideo(String video_id, Object data) {
        // The id sent here is the favourite record id taken from the VideoBean, not the video id.
        InMiApplication.getApiClient().deleteFavorite(video_id,
                deleteCallback, data);
    }

    /**
     * 收藏的视频的添加操作
     */
    // 收藏的视频的添加操作
    void showVideoOptions(int position) {
        VideoBean video = adapter.getItem(position);
        // A null item is reported with a toast instead of opening the dialog.
        if (video == null) {
            ToastHelper.show("所选影片为空");
        } else {
            VideoAddDialog dialog = new VideoAddDialog(getActivity());
            dialog.setCallback(new VideoPopupCallback(this, video));
            dialog.show();
        }
    }

    /**
     * 添加视频
     * <p/>
     * 发出添加视频的请求
     */
    // 发出添加视频的请求
    void sendVideoAction(String roomId, String videoId,
                         VideoAddDialog dialog) {
        // The dialog travels as request context so that it reaches AddVideoCallback together with
        // the response.
        ApiClient.getInstance().addRoomVideos(roomId,
                videoId, addCallback, dialog);
    }
}
