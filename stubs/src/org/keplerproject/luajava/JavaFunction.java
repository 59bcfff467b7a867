// Stand-in for LuaJava's org.keplerproject.luajava.JavaFunction: a Java function callable from Lua, run by luaj.
package org.keplerproject.luajava;

/**
 * As in LuaJava, while execute() runs the LuaState's stack holds the function itself at index 1 and
 * the call's arguments from index 2 on; execute() returns how many values from the top of the stack
 * go back to Lua.
 */
public abstract class JavaFunction {
	protected LuaState L;

	public JavaFunction(LuaState L) {
		this.L = L;
	}

	public abstract int execute() throws LuaException;

	public LuaObject getParam(int idx) {
		return L.getLuaObject(idx);
	}

	/** Sets this function as the Lua global {@code name}. */
	public void register(String name) throws LuaException {
		L.pushJavaFunction(this);
		L.setGlobal(name);
	}
}
