// Stand-in for LuaJava's org.keplerproject.luajava.LuaException (LuaJava is a JNI binding that no registry serves).
package org.keplerproject.luajava;

public class LuaException extends Exception {
	public LuaException(String message) {
		super(message);
	}

	public LuaException(Exception cause) {
		super(cause != null ? cause.getMessage() : null, cause);
	}
}
