/*
 * Shows another user's activity entries in a pull-to-refresh list, 20 per page, with
 * DynamicCallback applying each response to this fragment's package-visible views and adapter. The
 * user comes from the "key_user" argument. The view setup loads page 1; pulling down or tapping
 * retry reloads page 1 with a null extra, and pulling up requests the next page with the current
 * item count as the extra. Tapping an entry opens its video.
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
import cn.prisarex.inmi.adapter.DynamicAdapter2;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.UserDynamicBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;
import org.common.android.util.LogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 其他用户的动态
 *
 * @see DynamicCallback
 */

public class OthersDynamicFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The next four fields are package-visible because DynamicCallback reads and writes them
     * directly.
     */
    PullToRefreshListView refreshList;
    ListView listView;
    DynamicAdapter2<UserDynamicBean> adapter;
    MessageView messageView;
    private UserAdapter.Temp userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be created with arguments holding a serializable
        // UserAdapter.Temp under "key_user", or onCreate fails.
        userInfo = (UserAdapter.Temp) getArguments().getSerializable("key_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_others_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.listview_others_dynamic);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);

        messageView = (MessageView) view.findViewById(R.id.MessageView_others_dynamic);
        messageView.setMessageImage(R.drawable.ic_image_no_dynamic);
        messageView.setOnRetryListener(new RetryClickListener3(this));
        // With the message view set as the list's empty view, it appears whenever the list holds
        // no items, which is how the loading, empty and error states become visible.
        listView.setEmptyView(messageView);

        loadPage(1, null);
    }

    /**
     * One callback instance serves every request, so responses from overlapping loads all land on
     * the same fragment state.
     */
    private ResponseCallback<StatusBean<PageModel<UserDynamicBean>>> dynamicCallback = new DynamicCallback(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Relies on the adapter that the first non-empty page creates; the item count is both used
        // to find the next page and passed along so the callback can append and detect the end.
        int count = adapter.getCount();
        // PageUtils.nextPage receives the shown count and the page size of 20 used by every
        // request here.
        loadPage(PageUtils.nextPage(count, 20), count);
    }

    /**
     * The second parameter is not sent as a page size: it is handed to fetchOtherMessages as the
     * extra value that DynamicCallback reads, and it is null for a fresh load and the shown item
     * count for a pull-up.
     */
    final void loadPage(int page, Object pageSize) {
        if (page == 1) {
            // A first-page load re-enables pull-up, which an earlier end-of-list or empty page had
            // switched off.
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }
        ApiClient.getInstance().fetchOtherMessages(userInfo.uid, page, 20, dynamicCallback, pageSize);
    }

    void showError(String errorMsg) {
        // Re-enables the retry that onStart disabled, so the user can reload page 1.
        messageView.setRetryEnable(true);
        messageView.setMessage(errorMsg);
        LogUtils.show(errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserDynamicBean itemSel = (UserDynamicBean) parent.getItemAtPosition(position);
        if (itemSel != null) {
            VideoBean video = itemSel.getVideo();
            // The entry's vtype is copied onto its video before opening, so the player receives it
            // with the video.
            video.vtype = itemSel.getVtype();
            PageUtils.openVideo(getActivity(), video);
        }
    }
}
