/*
 * A bridge whose callJava method WebView JavaScript can call; it logs each message and then passes
 * it to an optional Java callback.
 */
package cn.prisarex.inmi.videobrowser.bean;

import android.webkit.JavascriptInterface;

import org.common.android.util.DebugConfig;

public class WebAppInterface {
	public interface Callback {
		void jsCallback(String msg);
	}
	private final Callback mCallback;

	/** Instantiate the interface with the given callback */
	public WebAppInterface(Callback c) {
		this.mCallback = c;
	}

	/** java版Callback方法，供JS调用 */
	@JavascriptInterface
	public void callJava(String msg) {
		DebugConfig.log(msg);
		// With no callback given, messages are only logged.
		if (mCallback != null) {
			mCallback.jsCallback(msg);
		}
	}
}
