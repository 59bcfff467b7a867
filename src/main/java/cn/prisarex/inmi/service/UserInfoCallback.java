/*
 * Handles the user info request and reports on one action through broadcasts: 1 at start, 2 at
 * finish, 3 for a 200 reply, and -1 for a non-200 reply or a transport failure. On a 200 reply it
 * may save the user, then starts TaldelorService with the service as context.
 */
package cn.prisarex.inmi.service;

import android.content.Intent;
import android.text.TextUtils;

import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.test.api.JsonResponseHandler;

import com.taldelor.service.TaldelorService;

import org.apache.http.Header;

class UserInfoCallback extends JsonResponseHandler<Package<User>> {
    final SyncUserService userService;

    UserInfoCallback(SyncUserService userService) {
        this.userService = userService;
    }

    @Override
    public void onStart() {
    	userService.sendActionBroadcast("action.user.getuserinfo",1);
    }

    @Override
    public void onFinish() {
    	userService.sendActionBroadcast("action.user.getuserinfo",2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Package<User> pkg) {
        // A 200 response counts as success even with no data. The user is saved only when data and
        // a nickname are present, but TaldelorService is started in either case.
        if(pkg.is200()) {
        	// TextUtils.isEmpty is true for both null and a zero-length nickname, so either one
        	// skips saveUser.
        	if(!pkg.isEmpty() && !TextUtils.isEmpty(pkg.data.nickname)) {
        		userService.saveUser(pkg.data);
        	}
        	userService.sendActionBroadcast("action.user.getuserinfo",
                    3);
        	
            Intent intent = new Intent(userService, TaldelorService.class);
            userService.startService(intent);
        } else {
        	userService.sendActionBroadcast("action.user.getuserinfo",
                    -1);
        }
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
    	userService.sendActionBroadcast("action.user.getuserinfo",-1);
    }
}
