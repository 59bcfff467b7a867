/*
 * Lists users for the uid given by the hosting FocusAndFansActivity, loading pages of 50 through
 * UserApi into a pull-to-refresh list. FocusFansCallback consumes each page and updates the
 * adapter, message view and pull mode held in this fragment's package-private fields.
 * RetryClickListener and pull-down reload page 1, and pull-up asks for the next page, worked out
 * from the rows the adapter already holds. Tapping a row opens that user's profile.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.activity.FocusAndFansActivity;
import cn.prisarex.inmi.activity.OthersInformationActivity;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.UserApi;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

public class FocusFansFragment extends Fragment implements
        AdapterView.OnItemClickListener, OnRefreshListener2<ListView> {

    public static final String TITLE_KEY = "title";
    public static final String UID_KEY = "uid";
    public static final String INDEX_KEY = "index";
    /**
     * Sent with every request, and passed to PageUtils to work out the next page number.
     */
    private static final int PAGE_SIZE = 50;

    MessageView messageView;
    PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * The uid whose list is shown. It is set in onAttach, so it is ready before onViewCreated
     * loads page 1.
     */
    String fid;

    UserAdapter<UserAdapter.Temp> adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FocusAndFansActivity, or this cast throws ClassCastException.
        fid = ((FocusAndFansActivity) activity).getUid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_focus_fan, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must exist before loadPage runs, because it sets the pull mode and its callback
        // writes to them.
        initViews(view);
        loadPage(fid,1);
    }

    private void initViews(View view) {
        pullListView = (PullToRefreshListView) view
                .findViewById(R.id.friend_listView);
        pullListView.setOnRefreshListener(this);// 刷新监听
        listView = pullListView.getRefreshableView();
        messageView = (MessageView) view.findViewById(R.id.MessageView);
        messageView.setMessageImage(R.drawable.ic_image_no_fans);
        messageView.setOnRetryListener(new RetryClickListener(this));
        // The message view takes the list's place while the adapter is empty.
        listView.setEmptyView(messageView);

        User user = AccountSession.getCurrentUser();
        // Delete is allowed only for a signed-in user viewing their own list or one with a null
        // fid. For example, fid "7" while signed in as "9" disables it.
        boolean canDelete = true;
        if (user == null) {
            canDelete = false;
        } else if (fid != null && !fid.equals(user.uid)) {
            canDelete = false;
        }
        String parentUid = user==null?null:user.uid;
        adapter = new UserAdapter<UserAdapter.Temp>(getActivity(), null, canDelete, parentUid);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> pageCallback = new FocusFansCallback(
            this);

    /**
     * 加载数据
     */
    final void loadPage(String fid,int page) {
        DebugConfig.debug("加载数据 fid:" + fid + "\tpage:" + page);
        // Each page-1 load resets the mode to pull-from-end, which turns pull-up back on after an
        // earlier all-loaded disable.
        if (page == 1) {
            pullListView.setMode(Mode.PULL_FROM_END);
        }
        UserApi.getInstance().getFriends(fid, page,
                PAGE_SIZE, pageCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cast requires each adapter item to be a User.
        User user = (User) parent.getAdapter().getItem(
                position);
        OthersInformationActivity.openProfile(getActivity(),
                user);
    }
    
    void showError(String error) {
        messageView.setMessage(error);
        messageView.setRetryEnable(true);
        LogUtils.show(error);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
       loadPage(fid, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is derived from the rows already loaded and the page size.
        int page = PageUtils.nextPage(adapter.getCount(), PAGE_SIZE);
        loadPage(fid, page);
        
    }
}
