package cn.prisarex.inmi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.prisarex.inmi.host.HostConfigManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in for the tests, on the port that pom.xml points the host config at. It is
 * loaded outside Robolectric's sandboxes, so that every test class talks to the same one.
 */
public final class Backend {

	private static Object server() {
		try {
			return ClassLoader.getSystemClassLoader().loadClass("backend.BackendServer")
					.getMethod("shared", int.class).invoke(null, java.net.URI.create(System.getProperty("inmi.hostconfig.url")).getPort());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static String call(String method, Object... args) {
		try {
			Object server = server();
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, String.class);
			return (String) server.getClass().getMethod(method, types).invoke(server, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static String baseUrl() {
		return call("baseUrl");
	}

	/** The SMS code that the stand-in last "sent" to that number. */
	public static String lastCode(String mobile) {
		return call("lastCode", mobile);
	}

	/** A field of the user uid as the stand-in keeps it. */
	public static String userField(String uid, String key) {
		return call("userField", uid, key);
	}

	/** The last me2.log.action report of that action the stand-in got, as JSON, or null. */
	public static String lastAction(String action) {
		return call("lastAction", action);
	}

	/** The videos of playlist rid as the stand-in keeps them, in order and comma-joined; null when it has none such. */
	public static String roomVids(String rid) {
		return call("roomVids", rid);
	}

	/** Pushes the payload to the push client ids bound to the user, as the backend does; how many there were. */
	public static int pushTo(String uid, String payload) {
		return Integer.parseInt(call("pushTo", uid, payload));
	}

	/** How user a stands to user b: "0" none, "1" a follows b, "2" both ways, "3" b follows a. */
	public static String relationship(String a, String b) {
		return call("relationship", a, b);
	}

	/** The push client ids bound to the user, comma-separated. */
	public static String clients(String uid) {
		return call("clients", uid);
	}

	/** Runs the main looper, where network replies arrive, until done holds. */
	public static void await(BooleanSupplier done) {
		boolean met = done.getAsBoolean();
		for (int i = 0; i < 1000 && !met; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			met = done.getAsBoolean();
		}
		assertTrue("timed out", met);
	}

	/** Lets the replies still under way arrive in this test, not in the next one. */
	public static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets HostConfigManager fetch the stand-in's config, as the launcher does. */
	public static void useHosts() {
		String url = baseUrl();
		HostConfigManager manager = HostConfigManager.getInstance(RuntimeEnvironment.getApplication());
		manager.initHostConfig();
		await(() -> url.equals(manager.getHostBean().getApiUrl()));
	}
}
