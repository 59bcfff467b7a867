/*
 * Carries a request failure with an int code and a message kept in its own fields rather than in
 * Throwable's. Every constructor implicitly calls super(), so getMessage stays null and
 * getErrorMessage is what returns the text. Only the one-argument constructor derives a message,
 * from the cause's type via toUserMessage. The others store what they are given, and code stays 0
 * where none is passed.
 */
package cn.prisarex.inmi.net;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkException extends Exception {
	private static final long serialVersionUID = 1L;

	private int code;

	private String message;

	private Throwable cause;

	public NetworkException() {
	}

	public NetworkException(Throwable cause) {
		this.cause = cause;
		setMessage(toUserMessage(cause));
	}

	public NetworkException(Throwable cause, int code) {
		this.cause = cause;
		this.code = code;
	}

	public NetworkException(Throwable cause, int code, String message) {
		this.cause = cause;
		this.message = message;
		this.code = code;
	}

	public NetworkException(Throwable cause, String message, int code) {
		this.cause = cause;
		this.message = message;
		this.code = code;
	}

	public NetworkException(Throwable cause, String message) {
		this.cause = cause;
		this.message = message;
	}

	public NetworkException(String message, int code) {
		this.message = message;
		this.code = code;
	}

	public Throwable getThrowable() {
		return cause;
	}

	/** The cause kept in this class's field, which callers read under Throwable's name. */
	@Override
	public synchronized Throwable getCause() {
		return cause;
	}

	public int getCode() {
		return this.code;
	}

	public String getErrorMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * A null cause fails both instanceof checks, so it gets the generic fallback text, as does any
	 * cause that is not an IOException.
	 */
	public String toUserMessage(Throwable cause) {
		// ConnectTimeoutException is an IOException, so it is checked first
		if (cause instanceof ConnectTimeoutException) {
			return "网络请求超时！";
		}
		if (cause instanceof IOException) {
			return "请检查网络连接是否可用！";
		}
		return "请求错误";
	}
}
