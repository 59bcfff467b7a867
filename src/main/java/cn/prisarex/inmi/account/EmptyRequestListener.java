/*
 * No-op RequestListener, so callers can override only the callbacks they need.
 */
package cn.prisarex.inmi.account;

public class EmptyRequestListener<T> implements RequestListener<T> {

	@Override
	public void onStart() {		
	}

	@Override
	public void onFinish() {		
	}

	@Override
	public void onSuccess(T t) {		
	}

	@Override
	public void onFailure(String msg) {		
	}
}
