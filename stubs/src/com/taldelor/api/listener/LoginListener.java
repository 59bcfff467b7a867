/*
 * Stand-in for the chat SDK's login state listener (com.taldelor.api.listener), which no registry serves.
 * Written from the methods the app's implementing classes declare; it is not the SDK's code.
 * Codes (the first int) are 0 for success.
 */
package com.taldelor.api.listener;

import cn.prisarex.inmi.bean.User;

/** The user type is the app's own bean, as the app's implementations declare it. */
public interface LoginListener {

	void onLogin(int code, User currentLoginUser);

	void onLogout(int code);

	void onReconnecting(int code, User currentLoginUser);
}
