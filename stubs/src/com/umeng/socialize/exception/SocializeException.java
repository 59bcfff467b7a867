// Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves. Written from how the app calls it; it is not Umeng's code and it signs in nowhere.
package com.umeng.socialize.exception;

/** An error reported to an auth listener. */
public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
