/*
 * Shows a pull-to-refresh list of videos for one tag id, fetched through ApiClient 20 at a time.
 * Tapping a row opens the player. The tag id comes from the arguments built by newInstance and is
 * saved when the fragment is recreated. loadPage records the page it asks for, and showError reads
 * that page to choose the pull mode after an error. Page 1 loads when the view is created and
 * again on pull-down.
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
import cn.prisarex.inmi.adapter.PagedAdapter;
import cn.prisarex.inmi.bean.MidanPageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.common.android.util.LogUtils;

public class VideoTagFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView refreshList;
	ListView listView;
	/**
	 * Its item count sets the next page on pull-up.
	 */
	PagedAdapter<VideoBean> adapter;
	MessageView messageView;

	private String tagId;
	/**
	 * The last page requested. showError uses it to tell a first-page failure from a load-more
	 * failure.
	 */
	private int page = 1;
	
	private ResponseCallback<StatusBean<MidanPageModel<VideoBean>>> callback = new MidanVideoCallback(this);

	public static VideoTagFragment newInstance(String tagId) {
		VideoTagFragment f = new VideoTagFragment();
		Bundle args = new Bundle();
		args.putString("key_tagid", tagId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the saved state is used instead of the arguments; both hold the tag id
		// under "key_tagid".
		if (savedInstanceState != null) {
			tagId = savedInstanceState.getString("key_tagid");
		} else {
			tagId = getArguments().getString("key_tagid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_midan, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		refreshList = (PullToRefreshListView)view.findViewById(R.id.listview_midan);
		refreshList.setOnRefreshListener(this);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		
		messageView = (MessageView) view.findViewById(R.id.MessageView_midan);
		messageView.setMessageImage(R.drawable.ic_image_no_videolist);
		messageView.setOnRetryListener(new ReloadClickListener(this));
		listView.setEmptyView(messageView);
		// forceRefresh is true only for this first load; both pull actions pass false.
		loadPage(1, true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key_tagid", tagId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// PageUtils works out the page from the loaded count and the page size 20, the same size
		// loadPage sends.
		int page = PageUtils.getNextPage(adapter.getCount(), 20);
		loadPage(page, false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			// Each non-null item must be a VideoBean; any other type throws ClassCastException.
			VideoBean bean = (VideoBean) obj;
			MidanPlayerActivity.launch(getActivity(), bean);
			MobclickAgent.onEvent(getActivity().getApplicationContext(), "watchVideoList");
		}
	}

	final void loadPage(int p, boolean forceRefresh) {
		page = p;
		// Page 1 turns both pull directions back on. refreshList is null before onViewCreated, so
		// an early call skips the mode change but still sends the request.
		if (p == 1 && refreshList != null){
			refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// page goes in twice: once as the page to fetch and once in the position after the
		// callback, next to forceRefresh.
		ApiClient.getInstance().fetchRecommendRoomList(tagId, page, 20, callback, page, forceRefresh);
	}

	void showError(String str) {
		messageView.setMessage(str);
		messageView.setRetryEnable(true);
		LogUtils.print(str);
		// After a first-page failure only pull-down stays enabled, since no items have loaded to
		// add more to.
		if (page == 1){
			refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
