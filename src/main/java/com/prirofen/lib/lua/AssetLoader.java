/*
 * Acts as a Lua package loader that looks for modules among the app's assets. execute reads the
 * module name from the top of the Lua stack, opens that name plus ".lua" and loads it as a chunk.
 * On any failure it pushes an error text instead, so one value is returned either way.
 */
package com.prirofen.lib.lua;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

class AssetLoader extends JavaFunction {
	final LuaAndroid owner;

	AssetLoader(LuaAndroid owner, LuaState L) {
		super(L);
		this.owner = owner;
	}

	@Override
	public int execute() throws LuaException {
		// Dots become path separators, so the name ui.main opens the asset ui/main.lua.
		String name = L.toString(-1).replaceAll("\\.", "/");
		android.util.Log.i("TestLua", "assetLoader name is " + name);
		AssetManager mgr = owner.context.getAssets();
		InputStream is = null;
		try {
			is = mgr.open(name + ".lua");
			byte[] bytes = LuaAndroid.readAll(is);
			L.LloadBuffer(bytes, name);
		} catch (Exception e) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(os));
			L.pushString("Cannot load module " + name + ":\n" + os.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
		return 1;
	}

}
