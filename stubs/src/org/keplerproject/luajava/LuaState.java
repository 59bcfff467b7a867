// Stand-in for LuaJava's org.keplerproject.luajava.LuaState (a JNI binding of Lua 5.1 that no registry serves): the members this app calls, with the Lua C API's stack kept here and the Lua itself run by luaj (org.luaj:luaj-jse, Lua in plain Java).
package org.keplerproject.luajava;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

/**
 * Stack indexes work as in Lua: 1 is the bottom, -1 the top, and LUA_GLOBALSINDEX the globals
 * table. luaj speaks Lua 5.2; openLibs adds the Lua 5.1 names scripts for LuaJava expect
 * (package.loaders, loadstring, unpack). Several threads may drive one LuaState (RemoteClient's
 * connect, listen and send threads do): each thread has its own stack, and one lock lets one
 * thread at a time into the state, a call into Lua holding it until the call returns.
 */
public class LuaState {
	public static final int LUA_GLOBALSINDEX = -10002;
	public static final int LUA_REGISTRYINDEX = -10000;

	public static final int LUA_TNONE = -1;
	public static final int LUA_TNIL = 0;
	public static final int LUA_TBOOLEAN = 1;
	public static final int LUA_TLIGHTUSERDATA = 2;
	public static final int LUA_TNUMBER = 3;
	public static final int LUA_TSTRING = 4;
	public static final int LUA_TTABLE = 5;
	public static final int LUA_TFUNCTION = 6;
	public static final int LUA_TUSERDATA = 7;
	public static final int LUA_TTHREAD = 8;

	public static final int LUA_MULTRET = -1;
	public static final int LUA_ERRRUN = 2;
	public static final int LUA_ERRSYNTAX = 3;

	private static final String[] TYPE_NAMES = { "nil", "boolean", "userdata", "number", "string",
			"table", "function", "userdata", "thread" };

	private final Globals globals;
	private final LuaTable registry = new LuaTable();
	/** Each thread's stack of its running C-API frame; a JavaFunction call gets a fresh one. */
	private final ThreadLocal<List<LuaValue>> stacks = new ThreadLocal<List<LuaValue>>() {
		@Override
		protected List<LuaValue> initialValue() {
			return new ArrayList<LuaValue>();
		}
	};
	private boolean closed;

	LuaState() {
		globals = new Globals();
		LoadState.install(globals);
		LuaC.install(globals);
	}

	public synchronized void close() {
		closed = true;
		stacks.get().clear();
	}

	public synchronized void openLibs() {
		globals.load(new JseBaseLib());
		globals.load(new PackageLib());
		globals.load(new Bit32Lib());
		globals.load(new TableLib());
		globals.load(new StringLib());
		globals.load(new CoroutineLib());
		globals.load(new JseMathLib());
		globals.load(new JseIoLib());
		globals.load(new JseOsLib());
		globals.load(new LuajavaLib());
		// Lua 5.1 names
		LuaValue pkg = globals.get("package");
		if (pkg.istable() && pkg.get("loaders").isnil()) {
			pkg.set("loaders", pkg.get("searchers"));
		}
		if (globals.get("loadstring").isnil()) {
			globals.set("loadstring", globals.get("load"));
		}
		LuaValue table = globals.get("table");
		if (globals.get("unpack").isnil() && table.istable()) {
			globals.set("unpack", table.get("unpack"));
		}
	}

	// ---------------------------------------------------------------- stack

	private List<LuaValue> stack() {
		return stacks.get();
	}

	private int absIndex(int idx) {
		if (idx > 0) {
			return idx - 1;
		}
		return stack().size() + idx;
	}

	private LuaValue value(int idx) {
		if (idx == LUA_GLOBALSINDEX) {
			return globals;
		}
		if (idx == LUA_REGISTRYINDEX) {
			return registry;
		}
		int i = absIndex(idx);
		if (i < 0 || i >= stack().size()) {
			return LuaValue.NONE;
		}
		return stack().get(i);
	}

	private void push(LuaValue v) {
		stack().add(v == null ? LuaValue.NIL : v);
	}

	private LuaValue popValue() {
		if (stack().isEmpty()) {
			return LuaValue.NIL;
		}
		return stack().remove(stack().size() - 1);
	}

	synchronized LuaObject getLuaObject(int idx) {
		return new LuaObject(value(idx));
	}

	public synchronized int getTop() {
		return stack().size();
	}

	public synchronized void pop(int n) {
		for (int i = 0; i < n; i++) {
			popValue();
		}
	}

	public synchronized void pushString(String s) {
		push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
	}

	/** Pushes a Java value as the matching Lua value (nil, boolean, number, string), else as a Java object. */
	public synchronized void pushObjectValue(Object obj) throws LuaException {
		push(toLua(obj));
	}

	public synchronized void pushJavaObject(Object obj) throws LuaException {
		push(CoerceJavaToLua.coerce(obj));
	}

	public synchronized void pushJavaFunction(JavaFunction func) throws LuaException {
		if (func == null) {
			throw new LuaException("null function");
		}
		push(new JavaFunctionValue(func));
	}

	private static LuaValue toLua(Object obj) {
		if (obj == null) {
			return LuaValue.NIL;
		}
		if (obj instanceof LuaValue) {
			return (LuaValue) obj;
		}
		if (obj instanceof Boolean) {
			return LuaValue.valueOf((Boolean) obj);
		}
		if (obj instanceof Integer || obj instanceof Short || obj instanceof Byte) {
			return LuaValue.valueOf(((Number) obj).intValue());
		}
		if (obj instanceof Number) {
			return LuaValue.valueOf(((Number) obj).doubleValue());
		}
		if (obj instanceof String) {
			return LuaValue.valueOf((String) obj);
		}
		if (obj instanceof JavaFunction) {
			return new JavaFunctionValue((JavaFunction) obj);
		}
		return CoerceJavaToLua.coerce(obj);
	}

	public synchronized int type(int idx) {
		LuaValue v = value(idx);
		if (v == LuaValue.NONE) {
			return LUA_TNONE;
		}
		if (v instanceof JavaFunctionValue) {
			return LUA_TFUNCTION;
		}
		return v.type();
	}

	public String typeName(int type) {
		if (type < 0 || type >= TYPE_NAMES.length) {
			return "no value";
		}
		return TYPE_NAMES[type];
	}

	public synchronized boolean isNil(int idx) {
		return value(idx).isnil();
	}

	public synchronized boolean toBoolean(int idx) {
		return value(idx).toboolean();
	}

	public synchronized double toNumber(int idx) {
		LuaValue v = value(idx);
		return v.isnumber() ? v.todouble() : 0;
	}

	/** Like lua_tostring: the text of a string or number, else null. */
	public synchronized String toString(int idx) {
		LuaValue v = value(idx);
		return v.isstring() ? v.tojstring() : null;
	}

	/** There are no C pointers here: an identity number stands in for the value's address. */
	public synchronized int toPointer(int idx) {
		return System.identityHashCode(value(idx));
	}

	public synchronized int objLen(int idx) {
		LuaValue v = value(idx);
		if (v.istable() || v.isstring()) {
			return v.rawlen();
		}
		return 0;
	}

	// ---------------------------------------------------------------- tables

	public synchronized void getGlobal(String name) {
		push(globals.get(name));
	}

	public synchronized void setGlobal(String name) {
		globals.set(name, popValue());
	}

	public synchronized void getField(int idx, String key) {
		push(value(idx).get(key));
	}

	public synchronized void setField(int idx, String key) {
		LuaValue t = value(idx);
		LuaValue v = popValue();
		t.set(key, v);
	}

	public synchronized void rawSetI(int idx, int n) {
		LuaValue t = value(idx);
		LuaValue v = popValue();
		t.rawset(n, v);
	}

	/** Pops n values and pushes their concatenation, with Lua's rules (numbers become text). */
	public synchronized void concat(int n) {
		if (n == 0) {
			pushString("");
			return;
		}
		if (n == 1) {
			return;
		}
		LuaValue result = value(-n);
		for (int i = n - 1; i >= 1; i--) {
			result = result.concat(value(-i));
		}
		pop(n);
		push(result);
	}

	// ---------------------------------------------------------------- calls and chunks

	/**
	 * Calls the function lying under its nargs arguments. Returns 0 with nresults results pushed
	 * (all of them for LUA_MULTRET), or LUA_ERRRUN with the error message pushed.
	 */
	public synchronized int pcall(int nargs, int nresults, int errfunc) {
		int base = stack().size() - nargs - 1;
		if (base < 0) {
			pushString("attempt to call a nil value");
			return LUA_ERRRUN;
		}
		LuaValue func = stack().get(base);
		LuaValue[] args = new LuaValue[nargs];
		for (int i = 0; i < nargs; i++) {
			args[i] = stack().get(base + 1 + i);
		}
		while (stack().size() > base) {
			popValue();
		}
		try {
			Varargs results = func.invoke(LuaValue.varargsOf(args));
			int count = nresults == LUA_MULTRET ? results.narg() : nresults;
			for (int i = 1; i <= count; i++) {
				push(results.arg(i));
			}
			return 0;
		} catch (LuaError e) {
			pushString(e.getMessage());
			return LUA_ERRRUN;
		} catch (RuntimeException e) {
			pushString(String.valueOf(e));
			return LUA_ERRRUN;
		}
	}

	public synchronized void call(int nargs, int nresults) throws LuaException {
		int ret = pcall(nargs, nresults, 0);
		if (ret != 0) {
			throw new LuaException(toString(-1));
		}
	}

	/** Loads a chunk and pushes it; on a syntax error pushes the message and returns LUA_ERRSYNTAX. */
	public synchronized int LloadBuffer(byte[] buff, String name) {
		try {
			push(globals.load(new ByteArrayInputStream(buff), name, "bt", globals));
			return 0;
		} catch (LuaError e) {
			pushString(e.getMessage());
			return LUA_ERRSYNTAX;
		}
	}

	public synchronized int LloadString(String s) {
		try {
			push(globals.load(s));
			return 0;
		} catch (LuaError e) {
			pushString(e.getMessage());
			return LUA_ERRSYNTAX;
		}
	}

	/** Loads and runs a chunk (luaL_dostring): 0 on success, else non-zero with the message pushed. */
	public synchronized int LdoString(String str) {
		int ret = LloadString(str);
		if (ret != 0) {
			return ret;
		}
		return pcall(0, LUA_MULTRET, 0);
	}

	public synchronized String dumpStack() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= stack().size(); i++) {
			LuaValue v = stack().get(i - 1);
			sb.append(i).append(": ").append(typeName(type(i))).append(" - ").append(v.tojstring())
					.append('\n');
		}
		return sb.toString();
	}

	/** Runs a JavaFunction with its own stack frame: [the function, args...]. */
	synchronized Varargs invokeJava(JavaFunctionValue self, Varargs args) {
		List<LuaValue> saved = stacks.get();
		List<LuaValue> stack = new ArrayList<LuaValue>();
		stacks.set(stack);
		try {
			stack.add(self);
			for (int i = 1; i <= args.narg(); i++) {
				stack.add(args.arg(i));
			}
			int n = self.function.execute();
			if (n <= 0) {
				return LuaValue.NONE;
			}
			n = Math.min(n, stack.size());
			LuaValue[] out = new LuaValue[n];
			for (int i = 0; i < n; i++) {
				out[i] = stack.get(stack.size() - n + i);
			}
			return LuaValue.varargsOf(out);
		} catch (LuaException e) {
			throw new LuaError(e.getMessage());
		} finally {
			stacks.set(saved);
		}
	}

	static final class JavaFunctionValue extends VarArgFunction {
		final JavaFunction function;

		JavaFunctionValue(JavaFunction function) {
			this.function = function;
		}

		@Override
		public Varargs invoke(Varargs args) {
			return function.L.invokeJava(this, args);
		}

		@Override
		public String tojstring() {
			return "function: " + function.getClass().getName();
		}
	}
}
