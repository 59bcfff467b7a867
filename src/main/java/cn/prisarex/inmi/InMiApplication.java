package cn.prisarex.inmi;

import cn.prisarex.inmi.host.HostBean;
import cn.prisarex.inmi.host.HostConfigManager;

/**
 * The app's Application (named in the manifest): creates the shared services and holds the
 * app-wide state that screens and services read.
 */
public class InMiApplication extends AppContext {

	private static InMiApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static InMiApplication getInstance() {
		return instance;
	}

	public HostBean getHostBean() {
		return HostConfigManager.getInstance(this).getHostBean();
	}
}
