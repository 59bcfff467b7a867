package cn.prisarex.inmi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import cn.prisarex.inmi.host.HostConfigManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The backend stand-in for the tests, on the port that pom.xml points the host config at. */
public final class Backend {

	private static BackendServer server;

	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(18085);
		}
		return server;
	}

	/** Runs the main looper, where network replies arrive, until done holds. */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets HostConfigManager fetch the stand-in's config, as the launcher does. */
	public static void useHosts() {
		String url = server().baseUrl();
		HostConfigManager manager = HostConfigManager.getInstance(RuntimeEnvironment.getApplication());
		manager.initHostConfig();
		await(() -> url.equals(manager.getHostBean().getApiUrl()));
	}
}
