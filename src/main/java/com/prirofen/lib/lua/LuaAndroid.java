/*
 * Wraps a LuaState so Lua scripts can run on Android. init must be called first: it opens the
 * standard libraries, exposes this object as the global activity, replaces print so that it writes
 * to the output buffer, adds an asset-based loader to package.loaders and appends the app files
 * directory to package.path. Scripts from assets, files or strings then all run through exeString,
 * which returns the LdoString status, with zero meaning success.
 */
package com.prirofen.lib.lua;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

/**
 * Android封装luajava，方便lua脚本在android上运行
 */
public class LuaAndroid {
	/**
	 * Text written by the replacement print builds up here across calls.
	 */
	final StringBuilder output = new StringBuilder();
	public LuaState L;
	final Context context;

	protected static final String TAG = "TestLua";

	public LuaAndroid(Context context, LuaState L) {
		this.context = context;
		this.L = L;
	}

	public LuaState getState() {
		return L;
	}

	/**
	 * Copies the whole stream into memory in 4096-byte chunks until read returns -1, and leaves
	 * the stream open.
	 */
	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
		byte[] buffer = new byte[4096];
		while (true) {
			int amount = in.read(buffer);
			if (-1 == amount) {
				break;
			}
			out.write(buffer, 0, amount);
		}
		return out.toByteArray();
	}

	public void init() {
		L.openLibs();
		try {

			L.pushJavaObject(this);
			L.setGlobal("activity");

			// 重写print函数 使其输出到output中
			new JavaFunction(L) {
				@Override
				public int execute() throws LuaException {
					int n = L.getTop();
					// Index 1 holds the function object itself, so the arguments start at index 2.
					// The values are appended with no separator between them.
					for (int i = 2; i <= n; i++) {
						int t = L.type(i);
						switch (t) {
						case LuaState.LUA_TSTRING:
							android.util.Log.i("@@@@print---", "" + L.toString(i));
							output.append(L.toString(i));
							break;
						case LuaState.LUA_TBOOLEAN:
							output.append(L.toBoolean(i));
							break;
						case LuaState.LUA_TNIL:
							output.append("nil");
							break;
						case LuaState.LUA_TNUMBER:
							output.append(L.toString(i));
							break;
						default:
							String typeName = L.typeName(t);
							String val = null;
							if (typeName == null) {
							} else {
								val = typeName + ": "
										+ Integer.toHexString(L.toPointer(i));
								output.append(val);
							}
							break;
						}
					}
					// A newline is added only when at least one argument was given, so a call to
					// print() with no arguments writes nothing.
					if (n >= 2)
						output.append("\n");
					return 0;
				}
			}.register("print");

			// 重写require函数，使自定义的包在assert目录下能自动加载
			AssetLoader loader = new AssetLoader(this, L);
			// The loader is appended after the existing entries, so require tries the built-in
			// searchers first. If objLen gives 4, it is stored at index 5.
			L.getGlobal("package");
			L.getField(-1, "loaders");
			int n = L.objLen(-1);
			L.pushJavaFunction(loader);
			L.rawSetI(-2, n + 1);
			// This pops only the loaders table, which leaves package at -1 for the path step.
			L.pop(1);

			// 重写package.path,自定义的包，手机Data/files/中的lua脚本
			L.getField(-1, "path");
			String customPath = context.getFilesDir() + "/?.lua";
			android.util.Log.i(TAG, "customPath  is " + customPath);
			L.pushString(";" + customPath);
			// The stack holds package, the old path and the suffix. concat(2) joins the last two,
			// and setField(-2) stores the joined text back into package.
			L.concat(2);
			L.setField(-2, "path");
			L.pop(1);

		} catch (Exception e) {
			// A failure at any step skips the steps after it, and every failure logs this same
			// message.
			android.util.Log.e(TAG, "Cannot override print");
		}
	}

	/**
	 * Maps the status codes 1 to 4 to text; any other value gives "Unknown error" followed by the
	 * number.
	 */
	private String errorReason(int error) {
		switch (error) {
		case 4:
			return "Out of memory";
		case 3:
			return "Syntax error";
		case 2:
			return "Runtime error";
		case 1:
			return "Yield error";
		}
		return "Unknown error " + error;

	}

	/**
	 * 执行asset中的指定的脚本
	 * 
	 * @param script
	 *            脚本名称
	 * @return int 0表示成功 其他表示失败
	 */
	public int exeAssertFile(String script) throws IOException, LuaException {
		InputStream stream = context.getAssets().open(script);
		try {
			return exeString(readStream(stream));
		} finally {
			stream.close();
		}
	}

	/**
	 * android指定路径的脚本文件
	 * 
	 * @return int 0表示成功 其他表示失败
	 */
	public int exeFile(String path) throws IOException, LuaException {
		return exeFile(new File(path));
	}

	/**
	 * 执行file文件
	 */
	public int exeFile(File file) throws IOException, LuaException {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			String str = readStream(stream);
			android.util.Log.i("TestLua", "exeFile script string " + str);
			return exeString(str);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * 执行lua脚本字符串
	 */
	public int exeString(String script) {
		return L.LdoString(script);
	}

	/**
	 * 获取输入流中的字符串
	 */
	private String readStream(InputStream is) {
		// Reads one byte at a time and decodes the bytes with the platform default charset. If an
		// IOException occurs, the bytes read so far are dropped and an empty string is returned.
		String result = "";
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			result = bo.toString();
		} catch (IOException e) {
			Log.e("ReadStream", "读取文件流失败");
		}
		return result;
	}

}
