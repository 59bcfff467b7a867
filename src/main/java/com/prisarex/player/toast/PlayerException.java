/*
 * Checked exception whose getErrorCode returns a field initialised to -1.
 */
package com.prisarex.player.toast;

public class PlayerException extends Exception {
	public static final int ERROR_CODE = 26;

	private static final long serialVersionUID = 1L;
	private int errorCode = -1;

	public PlayerException(int errorCode, Object bizError) {
		
	}


	/** getter for errorCode **/
	public int getErrorCode() {
		return errorCode;
	}

}
