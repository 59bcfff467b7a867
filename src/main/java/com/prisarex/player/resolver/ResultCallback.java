/*
 * Generic callback for a success or an error; the extras varargs may be empty, as when
 * ParseResultNotifier calls onSuccess.
 */
package com.prisarex.player.resolver;

public interface ResultCallback<T> {
	/**
	 * extras用来传递 额外的参数
	 * */
	void onSuccess(T result, Object... extras);

	/**
	 * extras用来传递 额外的参数
	 * */
	void onError(Throwable ex, Object... extras);

}
