/*
 * Searches circles by the typed keyword, and the search button starts a new search from page 1.
 */
package cn.prisarex.inmi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;

/** Circles found by name or description: the words typed are searched with the search button. */
public class SearchCircleFragment extends CircleListFragment implements View.OnClickListener {
	private EditText keywordView;

	/**
	 * The superclass's onViewCreated still looks up circle_listview and MessageView, so this
	 * layout must hold them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_circle, container, false);
		keywordView = (EditText) view.findViewById(R.id.search_circle_text);
		view.findViewById(R.id.search_circle_button).setOnClickListener(this);
		return view;
	}

	@Override
	protected void load(int page, ResponseCallback callback, Object tag) {
		String keyword = keywordView.getText().toString().trim();
		// With a blank keyword no request is sent, so pageCallback never runs; the pull is stopped
		// and the empty state is shown here. This also happens on the first load, while the box is
		// still empty.
		if (TextUtils.isEmpty(keyword)) {
			refreshListView.onRefreshComplete();
			messageView.showEmpty();
			return;
		}
		CircleApi.getInstance().searchCircles(keyword, page, PAGE_SIZE, callback, tag);
	}

	@Override
	public void onClick(View v) {
		onRetry();
	}
}
