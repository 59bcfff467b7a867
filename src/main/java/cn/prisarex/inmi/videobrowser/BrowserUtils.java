/*
 * Loads the bundled and cached link lists and binds them to grids. Text comes from readAsset or
 * readCachedOrAsset, Gson turns it into Result.Link lists or a Result.Page, and an adapter is set
 * on the given GridView. A cached file in the app's files directory overrides the asset of the
 * same name.
 */
package cn.prisarex.inmi.videobrowser;

import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.cache.VolleyManager;
import cn.prisarex.inmi.util.FileUtils;
import cn.prisarex.inmi.videobrowser.bean.Result;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class BrowserUtils {
	/**
	 * Appends "\n" after every line, so non-empty content always ends with a newline. On any read
	 * error it returns whatever was read so far, which may be "".
	 */
	public static String readAsset(String asset, Context context) {
		InputStreamReader in = null;
		BufferedReader reader = null;
		String str = "";
		try {
			in = new InputStreamReader(context.getResources().getAssets().open(asset));
			reader = new BufferedReader(in);
			String line;
			while ((line = reader.readLine()) != null) {
				str += line;
				str += "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the BufferedReader also closes the wrapped stream; the reader is closed
				// directly only if it was never created.
				if (reader != null) {
					reader.close();
				} else if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public static void bindLinkGrid(GridView grid, Context context) {
		Gson gson = new Gson();
		String bundle = readAsset("browser.links.json", context);
		// LinkListToken supplies the generic List<Result.Link> type that Gson needs.
		List<Result.Link> links = gson.fromJson(bundle, new LinkListToken().getType());
		String pkgName = context.getPackageName();
		Resources res = context.getResources();
		LinkAdapter adapter = new LinkAdapter(context, 0, links);
		grid.setAdapter(adapter);
	}

	public static void bindPageGrid(GridView grid, Context context) {
		ImageLoader imageLoader = VolleyManager.getInstance().getImageLoader();
		Gson gson = new Gson();
		String bundle = readAsset("browser.links2.json", context);
		Result links = gson.fromJson(bundle, Result.class);
		// Turns links.data into a Page by serializing it back to JSON and parsing it again, so it
		// works whatever object type Gson produced for data.
		Result.Page page = gson.fromJson(gson.toJson(links.data), Result.Page.class);
		LinkImageAdapter adapter = new LinkImageAdapter(context, 0, page.list, imageLoader);
		grid.setAdapter(adapter);
	}

	/**
	 * Any parse failure is swallowed, so callers receive null instead of an exception.
	 */
	public static Result.Page loadCachedPage(Context context) {
		String bundle = readCachedOrAsset(context, InMiApplication.linksFileName);
		Result.Page page = null;
		try {
			Gson gson = new Gson();
			Result links = gson.fromJson(bundle, Result.class);
			page = gson.fromJson(gson.toJson(links.data), Result.Page.class);
		} catch (Exception e) {
		}
		return page;
	}

	public static String readCachedOrAsset(Context context, String fileName) {
		// The cached file in the app's files directory takes precedence; the asset is read only
		// when that file does not exist.
		String path = context.getFilesDir().getPath() + File.separator + fileName;
		boolean fileExist = FileUtils.exists(path);
		String bundle = null;
		if (fileExist) {
			bundle = FileUtils.readFile(context, fileName);
		} else {
			bundle = readAsset(fileName, context);
		}
		return bundle;
	}

}
