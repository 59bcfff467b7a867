// Stand-in for LuaJava's org.keplerproject.luajava.LuaObject: a Lua value read off a LuaState's stack (held as a luaj value).
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {
	private final LuaValue value;

	LuaObject(LuaValue value) {
		this.value = value == null ? LuaValue.NONE : value;
	}

	/** Like lua_tostring: the text of a string or number, else null. */
	public String getString() {
		return value.isstring() ? value.tojstring() : null;
	}

	/** Like lua_tonumber: the number, or 0 when the value is no number. */
	public double getNumber() {
		return value.isnumber() ? value.todouble() : 0;
	}

	public boolean getBoolean() {
		return value.toboolean();
	}

	public boolean isNil() {
		return value.isnil();
	}

	@Override
	public String toString() {
		return value.tojstring();
	}
}
