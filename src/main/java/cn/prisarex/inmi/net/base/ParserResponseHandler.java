package cn.prisarex.inmi.net.base;

import cn.prisarex.inmi.callback.base.CachedResponseHandler;
import cn.prisarex.inmi.e.parsers.ResponseParser;

/**
 * A reply handler that always parses with the given ResponseParser.
 */
public abstract class ParserResponseHandler<T> extends CachedResponseHandler<T> {

	public ParserResponseHandler(ResponseParser parser) {
		super(parser);
	}
}
