/*
 * Lists the recommended circles page by page; only the request differs from CircleListFragment.
 */
package cn.prisarex.inmi.fragment;

import cn.prisarex.inmi.net.CircleApi;
import cn.prisarex.inmi.net.ResponseCallback;

/** The recommended circles. */
public class CircleRecommendFragment extends CircleListFragment {
	@Override
	protected void load(int page, ResponseCallback callback, Object tag) {
		CircleApi.getInstance().loadRecommendCircles(page, PAGE_SIZE, callback, tag);
	}
}
