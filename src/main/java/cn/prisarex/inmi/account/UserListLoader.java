/*
 * Starts the followers request and keeps the caller's listener in a field that UserListCallback
 * reads. A response arriving after a newer loadList call goes to the newer listener.
 */
package cn.prisarex.inmi.account;

import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.UserApi;

public class UserListLoader {
	RequestListener<Void> listener;
	
	private JsonResponseHandler<Package<PageModel<User>>> request = new UserListCallback(
			this);

	public void loadList(RequestListener<Void> l) {
		listener = l;
		UserApi.getInstance().getFollowers(null, request);
	}
}
