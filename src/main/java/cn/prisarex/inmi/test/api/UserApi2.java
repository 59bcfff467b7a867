/*
 * Wraps the user-profile endpoints as fire-and-forget request builders. Each method starts from
 * createParams, sets a "method" value taken from a string resource and a "do" sub-command, adds
 * its own fields, and hands the parameters and a typed JsonResponseHandler to execute. The
 * handler's generic type says how the JSON reply is parsed, for example StatusBean<Token> for a
 * password change. No state is kept between calls.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.FinishInfo;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.User;

import com.loopj.android.http.RequestParams;

public class UserApi2 extends ApiBase {

	/**
	 * The new password is sent twice, as newpass and repass. The call does not compare them, so
	 * any check that they match is left to the server's reply.
	 */
	public void updatePassword(String oldpass, String newpass, String repass, JsonResponseHandler<StatusBean<Token>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update_password));
		params.put("do", "updatepass");
		params.put("oldpass", oldpass);
		params.put("newpass", newpass);
		params.put("repass", repass);
		execute(params, handler);
	}

	/**
	 * Uses the same method resource as updatePassword, so only the do value "uploadavatar"
	 * separates the two requests. Changing that resource affects both. The image goes through
	 * putFile under the key "avatar".
	 */
	public void uploadAvatar(String path, JsonResponseHandler<StatusBean<FinishInfo>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update_password));
		params.put("do", "uploadavatar");
		putFile(params, "avatar", path);
		execute(params, handler);
	}

	/**
	 * Sends four profile fields copied from the User object through putParam under do=updateinfo.
	 */
	public void updateUserInfo(User user, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update));
		params.put("do", "updateinfo");
		putParam(params, "nickname", user.nickname);
		putParam(params, "age", user.age);
		putParam(params, "sex", user.sex);
		putParam(params, "realname", user.realname);
		execute(params, handler);
	}

	/**
	 * Sends one key/value pair under the same method and do values as updateUserInfo. fiedName is
	 * used as the parameter key as given, so passing "nickname" produces the same key that
	 * updateUserInfo uses for user.nickname.
	 */
	public void updateUserInfoField(String fiedName, String fieldValue, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update));
		params.put("do", "updateinfo");
		params.put(fiedName, fieldValue);
		execute(params, handler);
	}

	/**
	 * Sends thirteen extended-profile fields from User under do=updateextend, using the same
	 * method resource as updateUserInfo.
	 */
	public void updateExtendInfo(User user, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update));
		params.put("do", "updateextend");
		putParam(params, "sign", user.sign);
		putParam(params, "constellation", user.constellation);
		putParam(params, "heights", user.heights);
		putParam(params, "education", user.education);
		putParam(params, "industry", user.industry);
		putParam(params, "profession", user.profession);
		putParam(params, "hometown", user.hometown);
		putParam(params, "marriagestatus", user.marriagestatus);
		putParam(params, "interest", user.interest);
		putParam(params, "company", user.company);
		putParam(params, "tags", user.tags);
		putParam(params, "likevideos", user.likevideos);
		putParam(params, "theater", user.theater);
		execute(params, handler);
	}

	/**
	 * Single-field form of updateExtendInfo. fieldValue is put with params.put under the key
	 * fiedName exactly as given.
	 */
	public void updateExtendField(String fiedName, String fieldValue, JsonResponseHandler<StatusBean<String>> handler) {
		RequestParams params = createParams();
		params.put("method", ApiBase.resourceHelper.getString(R.string.api_user_update));
		params.put("do", "updateextend");
		params.put(fiedName, fieldValue);
		execute(params, handler);
	}
}
