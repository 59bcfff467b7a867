/*
 * Shows a paged list of circles in a pull-to-refresh list, with a MessageView as its empty view
 * for the loading, error and empty states. onViewCreated wires the list, builds the rows through
 * createAdapter and starts the first load through onRetry. Pull down and retry ask load for page
 * 1, and pull up asks for the page after the rows shown. Every reply reaches the one pageCallback,
 * which replaces the rows when the tag is null and appends them otherwise.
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
import cn.prisarex.inmi.activity.CircleDetailActivity;
import cn.prisarex.inmi.adapter.CircleAdapter;
import cn.prisarex.inmi.adapter.LoadMoreListAdapter;
import cn.prisarex.inmi.bean.CircleBean;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.NetworkException;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.util.PageUtils;
import cn.prisarex.inmi.widget.MessageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The user's circles (those subscribed to, their own included), 20 a page: pull down reloads,
 * pull up adds the next page, a tap opens the circle. The other circle lists, and a circle's
 * videos, change what load asks for (and the rows and the tap).
 */
public class CircleListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, MessageView.OnRetryListener {
	protected static final int PAGE_SIZE = 20;
	PullToRefreshListView refreshListView;
	MessageView messageView;
	LoadMoreListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_circle_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.circle_listview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);
		adapter = createAdapter();
		refreshListView.setAdapter(adapter);
		messageView = (MessageView) view.findViewById(R.id.MessageView);
		messageView.setOnRetryListener(this);
		// The MessageView stands in for the list while the list has no rows.
		refreshListView.setEmptyView(messageView);
		// The first load goes through onRetry, so the loading state is shown before the request.
		onRetry();
	}

	protected LoadMoreListAdapter createAdapter() {
		return new CircleAdapter<CircleBean>(getActivity(), null, VolleyManager.getInstance().getImageLoader());
	}

	/** Asks for a page; tag is null for the first page, the count shown for a later one. */
	protected void load(int page, ResponseCallback callback, Object tag) {
		CircleApi.getInstance().requestMyCircles(null, 1, page, PAGE_SIZE, callback, tag);
	}

	@Override
	public void onRetry() {
		messageView.showLoading();
		load(1, pageCallback, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(1, pageCallback, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The tag is the count of rows shown rather than null, so onSuccess appends this page
		// instead of replacing the rows.
		int count = adapter.getCount();
		load(PageUtils.getNextPage(count, PAGE_SIZE), pageCallback, count);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CircleBean circle = (CircleBean) parent.getItemAtPosition(position);
		if (circle != null) {
			CircleDetailActivity.start(getActivity(), circle);
		}
	}

	private final ResponseCallback<StatusBean<PageModel>> pageCallback = new ResponseCallback<StatusBean<PageModel>>() {
		@Override
		public void onSuccess(StatusBean<PageModel> result, Object tag) {
			// A reply can arrive after the fragment's view was destroyed; then the views held in
			// the fields are left untouched.
			if (getView() == null) {
				return;
			}
			// Called before any status check, so a pull stops spinning even when the reply is bad.
			refreshListView.onRefreshComplete();
			if (result == null || !result.is200() || result.data == null) {
				messageView.showError(result == null ? null : result.getError_msg());
				return;
			}
			// A missing list becomes an empty one, so a reload with no rows still clears the old
			// rows and reaches the empty check below.
			if (result.data.list == null) {
				result.data.list = new ArrayList();
			}
			if (tag == null) {
				adapter.replaceItems(result.data.list);
			} else {
				adapter.appendItems(result.data.list);
			}
			// Checked after the merge, so an empty later page keeps the earlier rows, and only a
			// list with no rows at all shows the empty state.
			if (adapter.getCount() == 0) {
				messageView.showEmpty();
			}
		}

		@Override
		public void onFailure(NetworkException error) {
			if (getView() != null) {
				refreshListView.onRefreshComplete();
				messageView.showNetworkError();
			}
		}
	};
}
