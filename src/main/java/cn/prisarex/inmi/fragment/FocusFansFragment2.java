/*
 * Shows a pull-to-refresh list of the users that a uid follows, fetched through UserApi 50 at a
 * time. The uid comes from the host FocusAndFansActivity on attach. The views are wired in
 * onViewCreated, and page 1 is requested at once. FocusFansCallback2 writes results into the
 * adapter, refresh list and message view held here. Pull-down and the retry button reload page 1,
 * pull-up asks for the next page, and tapping a row opens that user's profile.
 */
package cn.prisarex.inmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.common.android.util.DebugConfig;
import org.common.android.util.LogUtils;

public class FocusFansFragment2 extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	public static final String ARG_INDEX = "index";
	public static final String ARG_TITLE = "title";
	public static final String ARG_UID = "uid";
	
	PullToRefreshListView refreshList;    
	private ListView listView;
	MessageView messageView;
	
	UserAdapter<UserAdapter.Temp> adapter;
	
	String fid;
	/**
	 * Created with the fragment and reused for every request, so all pages report to the same
	 * handler.
	 */
	private JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> callback = new FocusFansCallback2(this);
	
	/**
	 * Sent to UserApi as the page size and used to work out the next page number.
	 */
	private static final int PAGE_SIZE = 50;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast needs a FocusAndFansActivity host; any other host throws ClassCastException.
		// fid may be null, which initViews treats as the signed-in user.
		fid = ((FocusAndFansActivity)activity).getUid();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_focus_fan, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// 初始化view
		initViews(view);
		
		// fid was set in onAttach, which runs earlier, so the first request already knows whose
		// list to fetch.
		loadData(fid ,1);
	}
	
	private void initViews(View view) {
		refreshList = (PullToRefreshListView)view.findViewById(R.id.friend_listView);
		refreshList.setOnRefreshListener(this);
	    listView = refreshList.getRefreshableView();
		
		messageView = (MessageView) view.findViewById(R.id.MessageView);
		messageView.setMessageImage(R.drawable.ic_image_no_fans);
		messageView.setOnRetryListener(new FocusFansRetryListener(this));

		// While the adapter is empty the list shows messageView in its place, so loading, error
		// and empty states appear where rows would be.
		listView.setEmptyView(messageView);
		boolean me = false;
		User user = AccountSession.getCurrentUser();
		// me is true only when a user is signed in and fid is null or equals that user's uid. With
		// no signed-in user, me stays false and currentUid stays null.
		if (user != null && (fid == null || fid.equals(user.uid))) {
			me = true;
		}
		String currentUid = null;
		if (user != null) {
			currentUid = user.uid;
		}
		// Starts with null items; rows arrive only through the callback's appendItems.
		adapter = new UserAdapter<UserAdapter.Temp>(getActivity(), null, me, currentUid);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	final void loadData(String fid, int page){
		DebugConfig.debug("加载数据 fid:" + fid + "\tpage:" + page);
		// Page 1 resets the mode to pull-up only, which turns load-more back on after the callback
		// disabled it at the total.
		if(page ==1){
			refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		UserApi.getInstance().getFocus(fid, page, PAGE_SIZE, callback);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// Each item must be a User; any other type throws ClassCastException.
		User user = (User) adapter.getItem(position);
		OthersInformationActivity.openProfile(getActivity(), user);
	}
	
	/**
	 * Used by the callback on network failure: shows the error text and allows a retry.
	 */
	void showError(String str) {
		messageView.setMessage(str);
		messageView.setRetryEnable(true);
		LogUtils.print(str);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(fid, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page that follows the items already in the adapter, using a page size of
		// PAGE_SIZE.
		int page = PageUtils.getNextPage(adapter.getCount(), PAGE_SIZE);
		loadData(fid, page);
	}
	
}
