/*
 * Adds page counting to the load-more list base. page starts at 1, clearItems resets it, and it is
 * advanced just before the listener is asked for the next page. loadingMore marks a request in
 * flight until appendItems delivers results.
 */
package cn.prisarex.inmi.adapter;

import java.util.List;

public class PagedAdapter<T> extends LoadMoreListAdapter<T> {
	public interface OnLoadMoreListener {
		void onLoadMore(int count, int page, int position);
	}

	private int page = 1;
	private OnLoadMoreListener listener;
	private boolean loadingMore;

	public PagedAdapter(List<T> items) {
		super(items);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void clearItems() {
		super.clearItems();
		this.page = 1;
	}

	/**
	 * Steps back after a failed page load: while a request is in flight, page drops by one so the
	 * next trigger asks for the same page again. Returns whether it stepped back.
	 */
	public boolean revertPage() {
		if (loadingMore) {
			page--;
			return true;
		}
		return false;
	}

	public int getPage() {
		return page;
	}

	@Override
	public void appendItems(List<T> _items) {
		// The flag is cleared first, so once results have arrived revertPage no longer steps back.
		loadingMore = false;
		super.appendItems(_items);
	}

	@Override
	public void setLastPosition(int count, int position) {
		super.setLastPosition(count, position);

		if (listener != null) {
			// two items before the end: request the next page
			if (count - position == 2) {
				// page is incremented before the call, so the first trigger passes page 2, e.g.
				// count 20 at position 18 calls onLoadMore(20, 2, 18).
				listener.onLoadMore(count, ++page, position);
				loadingMore = true;
			}
		}
	}
}
