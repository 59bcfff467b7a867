// Stand-in for the Matchstick Flint sender SDK's entry class (the app calls its debug-log switch, obfuscated as flint.c.a(boolean); the real name is not known here).
package tv.matchstick.flint;

public final class Flint {
	private static boolean debug;

	private Flint() {
	}

	public static void enableDebugLog(boolean enable) {
		debug = enable;
	}

}
