package cn.prisarex.inmi;

import android.provider.Settings;

import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.db.greendao.dao.DaoMaster;
import cn.prisarex.inmi.db.greendao.dao.DaoSession;
import cn.prisarex.inmi.host.HostBean;
import cn.prisarex.inmi.host.HostConfigManager;
import cn.prisarex.inmi.member.WeakUserCache;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.HistoryTableHelper;
import cn.prisarex.inmi.net.MessageService;
import cn.prisarex.inmi.util.MoodRepository;

import cn.prisarex.protocol.model.DeviceModel;

import com.cache.disk.core.store.CacheManager;

import java.io.File;
import java.util.List;

import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

/**
 * The app's Application (named in the manifest): creates the shared services and holds the
 * app-wide state that screens and services read.
 */
public class InMiApplication extends AppContext {

	/** The app config from the backend, kept in the files directory. */
	public static final String CONFIG_FILE_NAME = "config.json";
	/** The site rules are read from the saved app config. */
	public static final String siteRulesUrl = CONFIG_FILE_NAME;
	/** The supported-site list from the backend. */
	public static final String sitesFile = "sites.json";
	/** The browser's link page, bundled as an asset. */
	public static final String linksFileName = "browser.links2.json";

	/** The push client id, handed over by the push receiver. */
	public static String clientId;

	/** Mobile numbers the account screens accept. */
	public static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

	/** Unread counts shown as badges. */
	public static int newFansCount;

	/** What is on screen now; the services read these to decide how to notify. */
	public static boolean appForeground, chatForeground, newChatShowing, videoListShowing,
			isFullScreen, remoteControlRunning, isHomeActivityAlive, isMainActivityAlive, isLoggedIn;

	private static ExecutorService executor;
	private static DaoSession daoSession;
	private static WeakUserCache memoryCache;
	private static CacheManager cacheManager;
	private static HistoryTableHelper historyTableHelper;
	private static MoodRepository moodRepository;

	@Override
	public void onCreate() {
		super.onCreate();
		executor = Executors.newFixedThreadPool(3);
		memoryCache = new WeakUserCache();
		cacheManager = new CacheManager(new File(getCacheDir(), "users"));
		AccountSession.init(this);
		VolleyManager.init(this);
		moodRepository = new MoodRepository(this);
	}

	/** Forgets the logged-in account; the caller then leaves the main screen. */
	public void clearLoginState() {
		AccountSession.getInstance().logout();
		isLoggedIn = false;
		newFansCount = 0;
	}

	public void onLogout() {
		clearLoginState();
	}

	public static InMiApplication getInstance() {
		return (InMiApplication) AppContext.getInstance();
	}

	/** The Android id; Context.getDeviceId() of SDK 34 takes the plain name. */
	public static String getDeviceIdentifier() {
		return Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The backend's API; callers know it under three names. */
	public static ApiClient getApiClient() {
		return ApiClient.getInstance();
	}

	public static ApiClient getApi() {
		return ApiClient.getInstance();
	}

	public static ApiClient getRequestManager() {
		return ApiClient.getInstance();
	}

	/** The session over the app's database, opened on first use. */
	public static synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(getInstance(), "inmi.db", null)
					.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

	/** The TV boxes found on the network (ProtocolService keeps this). */
	public static List<DeviceModel> remoteDevices;

	/** The TV box or phone that plays now. */
	public static Loadable.LoadDevice currentDevice;

	public static void setCurrentDevice(Loadable.LoadDevice device) {
		currentDevice = device;
	}

	public static Loadable.LoadDevice getCurrentDevice() {
		return currentDevice;
	}

	/** Whether the follow/fans screen is open. */
	public static boolean trackingEnabled;

	public static void setTrackingEnabled(boolean enabled) {
		trackingEnabled = enabled;
	}

	/** The user whose chat is on screen; their messages raise no notification meanwhile. */
	public static String currentChatUser;

	public static void setCurrentChatUser(String name) {
		currentChatUser = name;
		chatForeground = true;
	}

	public static void clearCurrentChatUser() {
		currentChatUser = null;
		chatForeground = false;
	}

	/** The moods (emoji) the app knows; callers know it under two names. */
	public static MoodRepository getMoodRepository() {
		return moodRepository;
	}

	public static MoodRepository getMoodManager() {
		return moodRepository;
	}

	/** The local chat store. */
	public static MessageService getMessageService() {
		return new MessageService();
	}

	/** The mood names used before. */
	public static synchronized HistoryTableHelper getHistoryTableHelper() {
		if (historyTableHelper == null) {
			historyTableHelper = new HistoryTableHelper();
		}
		return historyTableHelper;
	}

	/** Users already loaded, kept while something else holds them. */
	public static WeakUserCache getMemoryCache() {
		return memoryCache;
	}

	/** Users kept on disk between runs. */
	public static CacheManager getCacheManager() {
		return cacheManager;
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public HostBean getHostBean() {
		return HostConfigManager.getInstance(this).getHostBean();
	}
}
