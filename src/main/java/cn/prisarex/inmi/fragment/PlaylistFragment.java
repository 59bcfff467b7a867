/*
 * Lists another user's playlists in a pull-to-refresh list, 20 per page, with PlaylistCallback
 * applying each response to this fragment's package-visible views and adapter. The user comes from
 * the "key_user" argument. Page 1 is loaded after the view is created, and again on pull-down or
 * on the retry of PlaylistRetryListener. Pull-up asks for the page after the items already shown.
 * Tapping a playlist launches MidanPlayerActivity with it.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.MidanPlayerActivity;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.adapter.VideoStatsAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;
import org.common.android.util.LogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 片单
 *
 * @see PlaylistCallback
 */
public class PlaylistFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The next four fields are package-visible because PlaylistCallback reads and writes them
     * directly.
     */
    PullToRefreshListView refreshList;
    ListView listView;
    VideoStatsAdapter<VideoBean> adapter;
    MessageView messageView;
    private UserAdapter.Temp userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must hold a serializable UserAdapter.Temp under "key_user".
        userInfo = (UserAdapter.Temp) getArguments().getSerializable("key_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_others_midan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.listview_others_midan);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);

        messageView = (MessageView) view.findViewById(R.id.MessageView_others_midan);
        messageView.setMessageImage(R.drawable.ic_image_no_videolist);
        messageView.setOnRetryListener(new PlaylistRetryListener(this));
        listView.setEmptyView(messageView);

        loadPage(1);
    }

    /**
     * A single callback instance handles every page request, so overlapping responses share the
     * same fragment state.
     */
    private ResponseCallback<StatusBean<PageModel<VideoBean>>> callback = new PlaylistCallback(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Relies on the adapter that the first non-empty page creates; the shown count and a page
        // size of 20 give the next page number.
        loadPage(PageUtils.nextPage(adapter.getCount(), 20));
    }

    void loadPage(int page) {
        // A first-page load re-enables pull-up after an earlier end of list switched it off.
        if (page == 1) {
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The page is passed twice: once as the request's page and once as the first extra, which
        // PlaylistCallback reads to choose between replacing and appending.
        ApiClient.getInstance().fetchRoomList(userInfo.uid, page, 20, callback, page, false);
    }

    void showError(String errorMsg) {
        // Re-enables the retry that the callback's onStart disabled.
        messageView.setRetryEnable(true);
        messageView.setMessage(errorMsg);
        LogUtils.show(errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoBean video = (VideoBean) parent.getItemAtPosition(position);
        if (video != null) {
            MidanPlayerActivity.launch(getActivity(), video);
        }
    }
}
