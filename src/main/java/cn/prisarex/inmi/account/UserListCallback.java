/*
 * Handles the followers response started by UserListLoader and passes start, finish and failure on
 * to the owner's current listener, which may be null. A successful, non-empty page replaces every
 * row in UserStore with the returned users.
 */
package cn.prisarex.inmi.account;

import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.PageModel;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import java.util.List;

import org.apache.http.Header;

class UserListCallback extends JsonResponseHandler<Package<PageModel<User>>> {
	final UserListLoader owner;

	UserListCallback(UserListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		if (owner.listener != null) {
			owner.listener.onStart();
		}
	}
	
	@Override
	public void onFinish() {
		if (owner.listener != null) {
			owner.listener.onFinish();
		}
	}

	@Override
	public void onResponse(int statusCode, Header[] headers, String rawJsonResponse,
			Package<PageModel<User>> response) {
		if (response.is200()) {
			// An empty page counts as a failure, and the raw JSON is passed as the message.
			if (response.isEmpty()) {
				if (owner.listener != null) {
					owner.listener.onFailure(rawJsonResponse);
				}
			} else {
				// Replace the stored users with the freshly loaded list
				UserStore store = UserStore.getInstance();
				// Clearing first drops users missing from the new page. The delete and the insert
				// run as separate operations.
				store.clearUsers();
				List<User> list = response.data.getList();
				store.saveUsers(list);
				
				if (owner.listener!= null) {
					// The listener is typed Void, so success carries no value; callers read the
					// users from UserStore.
					owner.listener.onSuccess(null);
				}
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onFailure(rawJsonResponse);
			}
		}
	}

	@Override
	public void onError(int errorCode, String msg) {
		if (owner.listener != null) {
			owner.listener.onFailure(msg);
		}
	}
}
