/*
 * Handles statistics requests without telling any caller: success and failure alike only write the
 * response text and HTTP status code to the debug log.
 */
package cn.prisarex.inmi.net;

import org.apache.http.Header;

class StatisticsLogHandler extends com.loopj.android.http.TextHttpResponseHandler {
	final ApiClient api;
	
	StatisticsLogHandler(ApiClient api) {
		this.api = api;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// If responseString is null, string concatenation writes it as the text null.
		org.common.android.util.LogUtils.d(responseString + "添加统计的code:" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		org.common.android.util.LogUtils.d(responseString + "添加统计的code:" + statusCode);
	}
}
