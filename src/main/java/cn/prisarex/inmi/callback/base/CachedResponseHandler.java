package cn.prisarex.inmi.callback.base;

import cn.prisarex.inmi.e.parsers.ResponseParser;

/**
 * Parses the body with the ResponseParser it was given, or with Gson when it has none. As with
 * GsonParser, the body of a failed request is not parsed.
 */
public abstract class CachedResponseHandler<T> extends GsonParser<T> {

	private final ResponseParser parser;

	public CachedResponseHandler() {
		this(null);
	}

	public CachedResponseHandler(ResponseParser parser) {
		super();
		this.parser = parser;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T parse(String body, boolean isFailure) throws Throwable {
		if (parser == null) {
			return super.parse(body, isFailure);
		}
		return isFailure ? null : (T) parser.parse(body);
	}
}
