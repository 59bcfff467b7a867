/*
 * Lifecycle of an asynchronous request: start, then success with a result or failure with a
 * message, then finish.
 */
package cn.prisarex.inmi.account;

public interface RequestListener<T> {

	public void onStart();
	
	public void onSuccess(T t);
	
	public void onFailure(String msg);
	
	public void onFinish();
}
