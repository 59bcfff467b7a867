/*
 * Receives the asynchronous auth-token result for AccountSession, stores the token in the session
 * and then loads the user data for the same account. Any exception, such as a failed or cancelled
 * request, is printed, and the user stays unloaded.
 */
package cn.prisarex.inmi.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

class TokenCallback implements AccountManagerCallback<Bundle> {

	final AccountSession session;

	TokenCallback(AccountSession session) {
		this.session = session;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> value) {
		try {
			session.authToken = value.getResult().getString(
					AccountManager.KEY_AUTHTOKEN);
			session.loadUserData(session.account);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
