package cn.prisarex.inmi.net;

/**
 * 封装请求结果回调
 *
 */
public abstract class ResponseCallback<T> {

	/**
	 * 开始执行前调用
	 */
	public void onStart() {

	}

	/**
	 * 完成后调用，失败，成功，都要调用
	 */
	public void onFinish() {

	}

	/**
	 * 返回已经解析好的对象
	 *
	 */
	public void onSuccess(T object, Object tag) {

	}

	/**
	 * Varargs overload. Callers passing exactly one tag reach onSuccess(T, Object) instead; three
	 * arguments, as in the page cache handlers, land here with the extra values in the array.
	 */
	public void onSuccess(T object, Object... tag) {

	}

	/**
	 * 失败，调用
	 *
	 * @param error
	 */
	public void onFailure(NetworkException error) {

	}

	/**
	 * 失败，调用
	 *
	 * @param error
	 */
	public void onFailure(NetworkException error, Object... tag) {

	}

	/**
	 * 失败，调用
	 *
	 * @param error
	 */
	public void onFailure(NetworkException error, Object tag) {

	}

	/**
	 * 取消
	 *
	 */
	public void onCancel() {

	}

	/**
	 * 进度回调
	 *
	 * @param count
	 *            已经完成
	 * @param total
	 *            总大小
	 */
	public void onProgress(int count, int total) {

	}

	/**
	 * 请求重试
	 *
	 * @param count
	 *            当前第几次重试
	 */
	public void onRetry(int count) {

	}

	/**
	 * 请求的标签
	 *
	 * @param tag
	 */
	public void onTag(Object tag) {

	}

}
