/*
 * Shared entry point for user requests: login, profile lookup, relation lists, follow actions and
 * search. Login starts from createBasicParams, and every other request starts from createParams.
 * Follow actions and relation lists all use the api_user_follow method and differ by the "do"
 * value, mostly taken from RelationTypes. The extend field lists which profile fields to return;
 * the list requests read it from the api_user_extend_basic array resource.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.UserAdapter;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.bean.UserRelationship;

import com.loopj.android.http.RequestParams;

public class UserApi extends ApiBase {

	/**
	 * Created eagerly, and the private constructor keeps this as the only instance.
	 */
	private static final UserApi instance = new UserApi();
	
	private UserApi() {}
	
	public static UserApi getInstance() {
		return instance;
	}
	
	public void login(String loginname, String password, String lnType, JsonResponseHandler<Package<Token>> callback) {
		resourceHelper.getArrayString(R.array.api_user_extend_basic);
		
		RequestParams loginPara = createBasicParams();
		loginPara.put("method", resourceHelper.getString(R.string.api_user_login));
		loginPara.put("loginname", loginname);
		loginPara.put("password", password);
		loginPara.put("lntype", lnType);
		sendRequest(loginPara, callback);
	}
	
	/**
	 * The extend flag only chooses between the extended and the plain info method. extendParams is
	 * sent as "extend" either way.
	 */
	public void getUserInfo(String fid, boolean extend, String extendParams, JsonResponseHandler<Package<User>> callback) {
		RequestParams fidPara = createParams();
		if (extend) {
			fidPara.put("method", resourceHelper.getString(R.string.api_user_extendinfo));
		} else {
			fidPara.put("method", resourceHelper.getString(R.string.api_user_info));
		}
		fidPara.put("extend", extendParams);
		putOptional(fidPara, "fid", fid);
		sendRequest(fidPara, callback);
	}
	
	/**
	 * Always uses the extended info method, with the reply parsed as UserAdapter.Temp.
	 */
	public void getExtendInfo(String fid, String extendParams, JsonResponseHandler<Package<UserAdapter.Temp>> callback) {
		RequestParams fidPara = createParams();
		fidPara.put("method", resourceHelper.getString(R.string.api_user_extendinfo));
		fidPara.put("extend", extendParams);
		putOptional(fidPara, "fid", fid);
		sendRequest(fidPara, callback);
	}
	
	/**
	 * Page 1 with a page size of 1000 means one call returns at most 1000 entries and never pages
	 * further.
	 */
	public void getFollowers(String fid, JsonResponseHandler<Package<PageModel<User>>> callback) {
		RequestParams getFollowPara = createParams();
		getFollowPara.put("method", resourceHelper.getString(R.string.api_user_follow));
		getFollowPara.put("do", RelationTypes.getFriendsType);
		putOptional(getFollowPara, "fid", fid);
		putOptional(getFollowPara, "page", "1");
		putOptional(getFollowPara, "pageSize", "1000");
		getFollowPara.put("extend", resourceHelper.getArrayString(R.array.api_user_extend_basic));
		sendRequest(getFollowPara, callback);
	}
	
	/**
	 * doType and fid are sent as given, so the caller chooses the relation action.
	 */
	public void follow(String fid, String doType, JsonResponseHandler<StatusBean<UserRelationship>> callback) {
		RequestParams followPara = createParams();
		followPara.put("method", resourceHelper.getString(R.string.api_user_follow));
		followPara.put("do", doType);
		followPara.put("fid", fid);
		sendRequest(followPara, callback);
	}
	
	/**
	 * The numbers become text by concatenation, so page 2 is sent as "2".
	 */
	public void search(String key, int page, int pageSize, JsonResponseHandler<StatusBean<PageModel<User>>> callback) {
		RequestParams searchPara = createParams();
		searchPara.put("method", resourceHelper.getString(R.string.api_user_search));
		searchPara.put("keyword", key);
		putOptional(searchPara, "page", page + "");
		putOptional(searchPara, "pageSize", pageSize+"");
		
		sendRequest(searchPara, callback);
	}
	
	/**
	 * Shared by getFriends and getFocus, which differ only in the "do" value. Paging is left to
	 * the caller.
	 */
	private void loadFollowList(String doType, String fid, int pageNum, int pageSize, JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> callback) {
		String extendParams = resourceHelper.getArrayString(R.array.api_user_extend_basic);
		
		RequestParams followersPara = createParams();
		followersPara.put("method", resourceHelper.getString(R.string.api_user_follow));
		putOptional(followersPara, "fid", fid);
		followersPara.put("do", doType);
		followersPara.put("extend", extendParams);
		
		putOptional(followersPara,"page", pageNum+"");
		putOptional(followersPara,"pageSize", pageSize+"");
		sendRequest(followersPara,callback);
	}
	
	/**
	 * Sends RelationTypes.getFollowType as the "do" value.
	 */
	public void getFriends(String fid, int pageNum, int pageSize, JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> callback) {
		loadFollowList(RelationTypes.getFollowType, fid, pageNum, pageSize, callback);
	}
	
	/**
	 * Sends RelationTypes.getFocusType as the "do" value.
	 */
	public void getFocus(String fid, int pageNum, int pageSize, JsonResponseHandler<StatusBean<PageModel<UserAdapter.Temp>>> callback) {
		loadFollowList(RelationTypes.getFocusType, fid, pageNum, pageSize, callback);
	}
}
