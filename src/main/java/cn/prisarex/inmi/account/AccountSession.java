/*
 * Keeps the signed-in account for the app as a process-wide singleton backed by Android's
 * AccountManager. init builds it once, and the constructor picks the stored account whose position
 * matches the index saved in SelectionStore, then asks AccountManager for its auth token.
 * TokenCallback later fills in the token and parses the User JSON kept as account user data, and
 * until then isLoggedIn is false. UserCounter edits counters on the cached User, writes it back
 * and broadcasts actionUserInfoChanged. TaldelorCache keeps a separate Taldelor object in its own
 * preferences file.
 */
package cn.prisarex.inmi.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.TaldelorBase;
import cn.prisarex.inmi.bean.User;

import com.google.gson.Gson;

public class AccountSession {

	/**
	 * Resolved from resources when the instance is built, so AppContext must already hold a
	 * context; every account lookup and token call uses this type.
	 */
	public String accountType = AppContext.getContext().getResources().getString(R.string.ACCOUNT_TYPE);

	Account account;
	String authToken;
	private User user;
	private SelectionStore selectionStore;
	/**
	 * Key under which the User JSON is kept as AccountManager user data; loadUserData, readUser,
	 * updateUser and logout all use it.
	 */
	private final static String userDataKey = "0";
	private static AccountSession instance;
	private TaldelorCache taldelorCache;
	private AccountManager accountManager;
	/**
	 * Broadcast action sent by UserCounter after any counter change.
	 */
	public static String actionUserInfoChanged = "action.user.info.changed";

	/**
	 * selectionStore and accountManager must be set before loadAuthToken, because findAccount
	 * reads both.
	 */
	private AccountSession(Context context) {
		org.common.android.util.LogUtils.trace();
		selectionStore = new SelectionStore(context);
		taldelorCache = new TaldelorCache(context);
		accountManager = AccountManager.get(context.getApplicationContext());
		loadAuthToken();
	}

	/**
	 * Only the first call builds the instance, and later calls ignore their context. getInstance
	 * and getCurrentUser need this to have run.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new AccountSession(context);
		}
	}

	public static AccountSession getInstance() {
		return instance;
	}

	/**
	 * The token fetch is asynchronous, so authToken and user stay null until TokenCallback runs.
	 * Nothing is requested when no account is found.
	 */
	private void loadAuthToken() {
		account = findAccount();
		if (account != null) {
			accountManager.getAuthToken(account, accountType, null, null,
					new TokenCallback(this), null);
		}
	}

	/**
	 * Returns null when no account of this type exists, when no selection is stored, or when the
	 * stored index is out of range, e.g. two accounts with stored index 2.
	 */
	private Account findAccount() {
		Account account = null;
		Account accounts[] = accountManager.getAccountsByType(accountType);
		if (accounts.length == 0) {
			org.common.android.util.LogUtils.debug("没有存储账号：" + accountType);
		} else if (!selectionStore.hasSelection()) {
			org.common.android.util.LogUtils.debug("没有自动登入账号");
		} else {
			int index = selectionStore.getSelection();
			if (index >= 0 && index < accounts.length) {
				account = accounts[index];
			}
		}
		return account;
	}

	public boolean isCurrentUser(String uid) {
		if (uid != null && user != null && uid.equals(user.uid)) {
			return true;
		}
		return false;
	}

	/**
	 * Called from TokenCallback after the token arrives; missing user data leaves user null, so
	 * isLoggedIn stays false.
	 */
	final void loadUserData(Account account) {
		String json = accountManager.getUserData(account, userDataKey);
		Gson gson = new Gson();
		user = gson.fromJson(json, User.class);
		org.common.android.util.LogUtils.debug(json);
		if (user != null) {
			user.getAgeInt();
		} else {
			selectionStore.isAutoLoginEnabled();
		}
	}

	public SelectionStore getSelectionStore() {
		return selectionStore;
	}

	public String getPassword() {
		return account != null ? accountManager.getPassword(account) : null;
	}

	public AccountManager getAccountManager() {
		return accountManager;
	}

	/**
	 * Drops only in-memory state; the AccountManager account, its user data and the saved
	 * selection remain.
	 */
	public void clearSession() {
		account = null;
		user = null;
		authToken = null;
	}

	/**
	 * Clears the Taldelor cache, erases the stored User JSON, removes the account, then drops the
	 * in-memory state. The selection index is kept.
	 */
	public void logout() {
		taldelorCache.clearTaldelor();
		selectionStore.isAutoLoginEnabled();
		if (account != null) {
			accountManager.setUserData(account, userDataKey, null);
		}
		// Must run before clearSession, which sets account to null; removeAccount does nothing
		// when no account is loaded.
		removeAccount(account);
		clearSession();
	}

	/**
	 * Replaces account and user but leaves authToken and the saved selection unchanged; user is
	 * null if that account has no stored data.
	 */
	public User switchAccount(Account account) {
		this.account = account;
		this.user = readUser(account);
		return user;
	}

	public void removeAccount(Account account) {
		if (account != null) {
			accountManager.removeAccount(account, null, null);
		}
	}

	/**
	 * Goes through the singleton's AccountManager, so init must have run. Returns null when the
	 * account has no user data.
	 */
	public User readUser(Account account) {
		String json = AccountSession.getInstance().accountManager.getUserData(
				account, userDataKey);
		Gson gson = new Gson();
		return gson.fromJson(json, User.class);
	}

	/**
	 * Stores whatever authToken is set at this moment, so setAuthToken should come first. The
	 * account's position among stored accounts is then saved as the selection that findAccount
	 * reads on the next start.
	 */
	public void addAccount(Account account, String password) {
		this.account = account;
		accountManager.addAccountExplicitly(this.account, password, null);
		accountManager.setAuthToken(account, accountType, authToken);
		int index = saveAccountIndex(account);
		selectionStore.saveSelection(index);
	}

	// Finds the account among those of this type and remembers its position as the selection
	private int saveAccountIndex(Account newAccount) {
		Account accounts[] = accountManager.getAccountsByType(accountType);
		if (accounts.length > 0) {
			for (int i = 0; i < accounts.length; i++) {
				// equals compares Account name and type. With stored accounts [a, b] and b added,
				// index 1 is saved here and again by addAccount.
				if (accounts[i].equals(newAccount)) {
					selectionStore.saveSelection(i);
					return i;
				}
			}
		}
		// When the account is not found, 0 is returned and addAccount then saves selection 0.
		return 0;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String fetchAuthToken(Account account) {
		accountManager
				.getAuthToken(account, accountType, null, null, null, null);
		return null;
	}

	public Account getAccount() {
		return account;
	}

	public TaldelorCache getTaldelorCache() {
		return taldelorCache;
	}

	/**
	 * True only once an account is chosen and its User data has been parsed.
	 */
	public boolean isLoggedIn() {
		return account != null && user != null;
	}

	/**
	 * Throws NullPointerException if init has not run.
	 */
	public static User getCurrentUser() {
		return getInstance().user;
	}

	/**
	 * Ignored when user is null or no account is loaded. Otherwise it caches the user and stores
	 * its toString() under userDataKey, which readUser and loadUserData later parse with Gson.
	 * Returns this for chaining.
	 */
	public AccountSession updateUser(User user) {
		if (user != null && account != null) {
			this.user = user;
			user.getAgeInt();
			accountManager.setUserData(account, userDataKey, user.toString());
		}
		return this;
	}

	public UserCounter getUserCounter() {
		return new UserCounter();
	}

	/**
	 * Counter edits on the outer session's current user. The add methods clamp at zero, write the
	 * user back through updateUser and broadcast; the set methods change the value and broadcast
	 * without writing to AccountManager.
	 */
	public class UserCounter {

		public void broadcastUserInfoChanged() {
			Intent intent = new Intent();
			intent.setAction(actionUserInfoChanged);
			AppContext.getContext().sendBroadcast(intent);
		}

		/**
		 * updateUser skips the write when no account is loaded, but the broadcast is still sent.
		 */
		private void persistUser() {
			updateUser(user);
			broadcastUserInfoChanged();
		}

		/**
		 * Returns false and changes nothing when no user is loaded. Example: a follow count of 1
		 * with offset -3 gives -2, which is stored as "0".
		 */
		public boolean addFollow(int offset) {
			boolean hasUser = false;
			if (user != null) {
				int attention = user.follow();
				attention += offset;
				user.follow = (attention >= 0 ? attention : 0) + "";
				persistUser();
				hasUser = true;
			}
			return hasUser;
		}

		public boolean addFocus(int offset) {
			boolean hasUser = false;
			if (user != null) {
				int focus = user.foucs();
				focus += offset;
				user.foucs = (focus >= 0 ? focus : 0) + "";
				persistUser();
				hasUser = true;
			}
			return hasUser;
		}

		public boolean addRoomCount(int offset) {
			boolean hasUser = false;
			if (user != null) {
				// Integer.valueOf throws NumberFormatException when roomcount is null or not
				// numeric; the same holds for the history and favorite counts.
				int roomCount = Integer.valueOf(user.roomcount);
				roomCount += offset;
				user.roomcount = (roomCount >= 0 ? roomCount : 0) + "";
				persistUser();
				hasUser = true;
			}
			return hasUser;
		}

		public boolean addHistoryCount(int offset) {
			boolean hasUser = false;
			if (user != null) {
				int historyCount = Integer.valueOf(user.historycount);
				historyCount += offset;
				user.historycount = (historyCount >= 0 ? historyCount : 0) + "";
				persistUser();
				hasUser = true;
			}
			return hasUser;
		}

		public boolean addFavoriteCount(int offset) {
			boolean hasUser = false;
			if (user != null) {
				int favoriteCount = Integer.valueOf(user.getFavoritecount());
				favoriteCount += offset;
				user.setFavoritecount((favoriteCount >= 0 ? favoriteCount : 0)
						+ "");
				persistUser();
				hasUser = true;
			}
			return hasUser;
		}

		/**
		 * Sets the value as given, without clamping, and does not persist it.
		 */
		public boolean setFavoriteCount(int favoriteCount) {
			boolean hasUser = false;
			if (user != null) {
				user.setFavoritecount(favoriteCount + "");
				broadcastUserInfoChanged();
				hasUser = true;
			}
			return hasUser;
		}

		public boolean setHistoryCount(int historyCount) {
			boolean hasUser = false;
			if (user != null) {
				user.setHistorycount(historyCount + "");
				broadcastUserInfoChanged();
				hasUser = true;
			}
			return hasUser;
		}

	}

	/**
	 * Keeps the Taldelor settings in their own SharedPreferences file and holds them in memory after
	 * the first load.
	 */
	public class TaldelorCache {
		/**
		 * Used both as the preferences file name and as the key of its single entry.
		 */
		private static final String taldelorKey = "taldelor";
		private SharedPreferences preferences;
		private TaldelorBase.Taldelor cachedTaldelor;

		private TaldelorCache(Context context) {
			preferences = context.getApplicationContext()
					.getSharedPreferences(
							taldelorKey,
							Context.MODE_PRIVATE
									| Context.MODE_MULTI_PROCESS);
		}

		/**
		 * cachedTaldelor is dropped, so the next loadTaldelor reads the newly saved value.
		 */
		public boolean saveTaldelor(TaldelorBase.Taldelor taldelor) {
			Gson gson = new Gson();
			String taldelorJson = gson.toJson(taldelor);
			cachedTaldelor = null;
			// commit writes synchronously and returns whether the write succeeded.
			return preferences.edit().putString(taldelorKey, taldelorJson).commit();
		}

		/**
		 * When nothing is stored, null is returned and nothing is cached, so each later call reads
		 * preferences again until a value is saved.
		 */
		public TaldelorBase.Taldelor loadTaldelor() {
			if (cachedTaldelor != null) {
				return cachedTaldelor;
			}
			String taldelorJson = preferences.getString(taldelorKey, null);
			org.common.android.util.LogUtils.debug("taldelorJson:" + taldelorJson);
			if (taldelorJson == null) {
				return cachedTaldelor;
			} else {
				Gson gson = new Gson();
				cachedTaldelor = gson.fromJson(taldelorJson, TaldelorBase.Taldelor.class);
				return cachedTaldelor;
			}
		}

		public boolean clearTaldelor() {
			cachedTaldelor = null;
			// Clears the whole file, which holds only the Taldelor entry.
			return preferences.edit().clear().commit();
		}
	}

}
