package cn.prisarex.inmi.callback.base;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Base of the reply handlers: loopj's BaseJsonHttpResponseHandler, with the body turned into T by
 * parse. Parsing runs off the main thread; a parse that throws ends in onFailure. onSuccess and
 * onFailure pass on to handleSuccess and handleFailure, so a subclass overrides either pair.
 */
public abstract class BaseCallback<T> extends BaseJsonHttpResponseHandler<T> {

	public BaseCallback(String encoding) {
		super(encoding);
	}

	/**
	 * isFailure is true for the body of a failed request.
	 */
	protected abstract T parse(String rawJsonData, boolean isFailure) throws Throwable;

	@Override
	protected final T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
		return parse(rawJsonData, isFailure);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
		handleSuccess(statusCode, headers, rawJsonResponse, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
			T errorResponse) {
		handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
	}

	public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {

	}

	public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
			T errorResponse) {

	}
}
