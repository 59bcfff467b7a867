/*
 * Runnable posted to the UI thread. It passes the resolver's current result to the thread's
 * callback with no extras and never calls onError.
 */
package com.prisarex.player.resolver.impl;

class ParseResultNotifier implements Runnable {
	final LuaResolver.LuaParseThread parseThread;

	ParseResultNotifier(LuaResolver.LuaParseThread parseThread) {
		this.parseThread = parseThread;
	}

	public void run() {
		parseThread.callback.onSuccess(parseThread.resolver.result);
	}
}
