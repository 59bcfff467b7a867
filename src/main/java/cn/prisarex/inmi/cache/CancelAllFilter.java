/*
 * Volley request filter that matches every request, so passing it to RequestQueue.cancelAll
 * cancels every request that queue holds.
 */
package cn.prisarex.inmi.cache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class CancelAllFilter implements RequestQueue.RequestFilter {

	final VolleyManager owner;

	CancelAllFilter(VolleyManager manager) {
		super();
		this.owner = manager;
	}

	// 当前方法必须要重写
	@Override
	public boolean apply(Request<?> request) {
		return true;
	}
}
