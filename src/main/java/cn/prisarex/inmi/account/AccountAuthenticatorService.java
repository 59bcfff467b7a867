/*
 * Connects Android's account framework to an authenticator that answers token requests from the
 * tokens AccountManager already holds and returns null for every other request. Android runs
 * onCreate before onBind, so the single Authenticator exists by the time its binder is handed out,
 * and every client bound to this service reaches that same instance.
 */
package cn.prisarex.inmi.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the app's account type, so that AccountSession can keep the logged-in
 * accounts and their tokens in AccountManager. Accounts are added by logging in, in the app.
 */
public class AccountAuthenticatorService extends Service {

	/**
	 * Set in onCreate and never replaced, so each bind returns the same authenticator.
	 */
	private Authenticator authenticator;

	@Override
	public void onCreate() {
		authenticator = new Authenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

	static class Authenticator extends AbstractAccountAuthenticator {

		private final Context context;

		Authenticator(Context context) {
			super(context);
			// Kept for AccountManager.get in getAuthToken.
			this.context = context;
		}

		/** The token that the last login stored, if any. */
		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
				String authTokenType, Bundle options) {
			// The bundle always carries the account's name and type. The token comes from
			// peekAuthToken, which only reads a token already cached for that type and starts no
			// login, so an account without one gets a null token.
			Bundle result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			result.putString(AccountManager.KEY_AUTHTOKEN,
					AccountManager.get(context).peekAuthToken(account, authTokenType));
			return result;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			return null;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
				String authTokenType, String[] requiredFeatures, Bundle options) {
			// No intent or account is returned, so nothing is ever added through this path.
			return null;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
				Bundle options) {
			return null;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
				String authTokenType, Bundle options) {
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
				String[] features) {
			return null;
		}
	}
}
