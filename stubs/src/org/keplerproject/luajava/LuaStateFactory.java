// Stand-in for LuaJava's org.keplerproject.luajava.LuaStateFactory: hands out LuaStates that run on luaj.
package org.keplerproject.luajava;

public final class LuaStateFactory {
	private LuaStateFactory() {
	}

	public static LuaState newLuaState() {
		return new LuaState();
	}
}
