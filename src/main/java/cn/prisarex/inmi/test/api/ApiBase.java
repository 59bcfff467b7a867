package cn.prisarex.inmi.test.api;

import android.content.Context;
import android.text.TextUtils;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.account.AccountSession;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Base of the request classes: each request is one form POST to the API host that
 * HostConfigManager chose, with "method" naming the call. Requests made after login carry the
 * account's token.
 */
public class ApiBase {

	public static final ResourceHelper resourceHelper = new ResourceHelper();

	/**
	 * Each request runs in its own HttpContext under the client's shared one: in the shared one
	 * alone, requests under way at once overwrote each other's connection, and one could go on with
	 * another's connection that was already released (ConnectionShutdownException).
	 */
	protected static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

	/** Parameters of a request that needs no login. */
	protected RequestParams createBasicParams() {
		return new RequestParams();
	}

	/** Parameters of a request made as the logged-in user. */
	protected RequestParams createParams() {
		RequestParams params = createBasicParams();
		putOptional(params, "token", AccountSession.getInstance().getAuthToken());
		return params;
	}

	/** Parameters of a call made as the logged-in user, with "method" naming the call. */
	protected RequestParams createParams(String method) {
		RequestParams params = createParams();
		params.put("method", method);
		return params;
	}

	/** Puts page and pageSize, which every list call takes. */
	protected static void putPage(RequestParams params, int page, int pageSize) {
		params.put("page", page);
		params.put("pageSize", pageSize);
	}

	protected void putParam(RequestParams params, String key, String value) {
		params.put(key, value);
	}

	/** Puts the value only when it is not empty. */
	protected void putOptional(RequestParams params, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}

	/** Puts the file at the local path, when there is one. */
	protected void putFile(RequestParams params, String key, String path) {
		if (!TextUtils.isEmpty(path)) {
			try {
				params.put(key, new File(path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	protected void sendRequest(RequestParams params, ResponseHandlerInterface handler) {
		client.post(InMiApplication.getInstance().getHostBean().getApiUrl(), params, handler);
	}

	protected void execute(RequestParams params, ResponseHandlerInterface handler) {
		sendRequest(params, handler);
	}

	/** Reads the method names and field lists kept in resources. */
	public static class ResourceHelper {

		public String getString(int id) {
			return AppContext.getContext().getString(id);
		}

		/** The items of a string array, joined with commas. */
		public String getArrayString(int id) {
			return TextUtils.join(",", AppContext.getContext().getResources().getStringArray(id));
		}

		public static String getFields(int id) {
			return resourceHelper.getArrayString(id);
		}
	}
}
