package cn.prisarex.inmi.net;

import android.content.Context;

import cn.prisarex.inmi.AppContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The raw bodies of replies worth showing again before the network answers (ApiClient.appConfig),
 * by key. Kept in files under <cache dir>/api, so a body outlives the process; files are written
 * on a worker thread. Without a Context nothing is kept.
 */
public class ApiCache {

	private static final String DIR_NAME = "api";

	private final ExecutorService writer = Executors.newSingleThreadExecutor();

	/**
	 * The key of a reply: the method name and the arguments that pick the data, joined with "_".
	 */
	public static String key(String method, Object... parts) {
		StringBuilder sb = new StringBuilder(method);
		for (Object part : parts) {
			sb.append('_').append(part);
		}
		return sb.toString();
	}

	/** Stores body under key; a null key or body is ignored. */
	public void saveCache(final String key, final String body) {
		if (key == null || body == null) {
			return;
		}
		final File file = fileFor(key);
		if (file != null) {
			writer.execute(new Runnable() {
				@Override
				public void run() {
					write(file, body);
				}
			});
		}
	}

	private File fileFor(String key) {
		Context context = AppContext.getContext();
		if (context == null || context.getCacheDir() == null) {
			return null;
		}
		File dir = new File(context.getCacheDir(), DIR_NAME);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		// Keys hold ids and method names; anything else a file name cannot hold becomes "_".
		return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	private static void write(File file, String body) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(body.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
