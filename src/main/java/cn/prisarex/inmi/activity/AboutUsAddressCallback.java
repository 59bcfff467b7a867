/*
 * Handles the JSON reply of an address request for AboutUsActivity. On success the raw body goes
 * to the SiteRulesManager, and the activity's contentMap is replaced with the URL map built from
 * it; a failure only logs.
 */
package cn.prisarex.inmi.activity;

import com.google.gson.JsonElement;

import org.apache.http.Header;

import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import org.common.android.util.LogUtils;

class AboutUsAddressCallback extends JsonResponseHandler<JsonElement> {

	final AboutUsActivity activity;
	private final SiteRulesManager addressHelper;

	AboutUsAddressCallback(AboutUsActivity aboutUsActivity,
			SiteRulesManager addressHelper) {
		this.activity = aboutUsActivity;
		this.addressHelper = addressHelper;
	}

	@Override
	public void onFailure(int errorCode, String errorStr) {
		LogUtils.e("地址解析失败！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, JsonElement response) {
		// If loadConfig rejects the body, the previous contentMap stays as it was.
		if (addressHelper.loadConfig(rawJsonResponse)) {
			activity.contentMap = addressHelper.toUrlMap(addressHelper.getUrl());
		}
	}
}
