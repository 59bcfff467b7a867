package cn.prisarex.inmi.net;

import org.apache.http.Header;

/**
 * Both outcomes are only logged with body and status code; nothing is passed on to a caller.
 */
class StatisticsLogHandler extends com.c.a.a.as {
	final ApiClient api;
	
	StatisticsLogHandler(ApiClient api) {
		this.api = api;
	}
	
	@Override
	public void a(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		org.c.a.a.a.d(responseString + "添加统计的code:" + statusCode);
	}

	@Override
	public void a(int statusCode, Header[] headers, String responseString) {
		org.c.a.a.a.d(responseString + "添加统计的code:" + statusCode);
	}
}
