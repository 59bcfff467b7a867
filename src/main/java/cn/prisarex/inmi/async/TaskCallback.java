package cn.prisarex.inmi.async;

public interface TaskCallback {

	public void setSynchronous(boolean value);

	public boolean isSynchronous();

	/**
	 * Notifies the callback about data recieving
	 *
	 * @param object some entity
	 */
	public void notifySuccess(final Object object);

	public void notifyFailure(final Throwable e);

	/**
	 * Notifies the callback about starting in separate thread
	 */
	public void notifyStart();

	/**
	 * Notifies the callback about finishing in separate thread
	 */
	public void notifyFinish();

	/**
	 * Notifies the callback about cancellation of current execution
	 */
	public void notifyCancel();
}
