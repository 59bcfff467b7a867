/*
 * Turns the text body of an HTTP reply into an object of the type argument that a subclass fixes,
 * a type found by reflection once for each handler. Parsing happens in the final onSuccess. A
 * parse error or a null result is sent down the failure chain instead, so the success chain only
 * gets a non-null T. When T is left open, the result is a JsonElement.
 */
package cn.prisarex.inmi.test.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Parses the backend's JSON reply into T with Gson. Callers override the callback under the name
 * they know it by: each one by default hands on to the next, so any one of them can be overridden.
 * Success: onSuccess(4) → onRequestSuccess → onResponse → onResult → handleSuccess → onSuccess(2).
 * Failure: onFailure(int, Throwable, String) → onFailure(int, String) → onRequestFailure → onError
 * → handleError. Start: onStart → onPreExcute.
 */
public class JsonResponseHandler<T> extends TextHttpResponseHandler {

	/**
	 * Resolved while the handler is being built, from the runtime class, so it sees the subclass's
	 * type argument.
	 */
	private final Type type = findType();

	private Type findType() {
		Class<?> c = getClass();
		// Climbs to the class that extends JsonResponseHandler directly. For new
		// JsonResponseHandler<Foo>() {}, c is already that class, so the loop does not run and Foo
		// is found.
		while (c.getSuperclass() != JsonResponseHandler.class) {
			c = c.getSuperclass();
		}
		Type t = c.getGenericSuperclass();
		if (t instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
			// A type variable, as when a generic subclass passes on its own T, gives Gson nothing
			// concrete, so JsonElement is used.
			if (!(arg instanceof java.lang.reflect.TypeVariable)) {
				return arg;
			}
		}
		return JsonElement.class;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		T result;
		try {
			result = new Gson().fromJson(responseString, type);
		} catch (JsonParseException e) {
			onFailure(statusCode, headers, responseString, e);
			return;
		}
		// Gson returns null for an empty body.
		if (result == null) {
			onFailure(statusCode, headers, responseString, new JsonParseException("empty reply"));
			return;
		}
		onSuccess(statusCode, headers, responseString, result);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, throwable, responseString);
	}

	@Override
	public void onStart() {
		onPreExcute();
	}

	public void onPreExcute() {
	}

	public void onSuccess(int statusCode, Header[] headers, String responseString, T result) {
		onRequestSuccess(statusCode, headers, responseString, result);
	}

	public void onRequestSuccess(int statusCode, Header[] headers, String responseString, T result) {
		onResponse(statusCode, headers, responseString, result);
	}

	public void onResponse(int statusCode, Header[] headers, String responseString, T result) {
		onResult(statusCode, headers, responseString, result);
	}

	public void onResult(int statusCode, Header[] headers, String responseString, T result) {
		handleSuccess(statusCode, headers, responseString, result);
	}

	public void handleSuccess(int statusCode, Header[] headers, String responseString, T result) {
		onSuccess(statusCode, result);
	}

	public void onSuccess(int statusCode, T result) {
	}

	public void onFailure(int statusCode, Throwable error, String content) {
		// The reply body is passed on before the error, so handleError sees the body when there is
		// one, and the error's text only when there is none.
		onFailure(statusCode, content != null ? content : String.valueOf(error));
	}

	public void onFailure(int statusCode, String content) {
		onRequestFailure(statusCode, content);
	}

	public void onRequestFailure(int statusCode, String content) {
		onError(statusCode, content);
	}

	public void onError(int statusCode, String content) {
		handleError(statusCode, content);
	}

	public void handleError(int statusCode, String content) {
	}
}
