/*
 * Checked exception type with an empty constructor and one that carries a detail message.
 */
package com.norronix.exception;

public class NoNetworkException extends Exception {
	/**
	 * 序列版本号
	 */
	private static final long serialVersionUID = 1L;

	public NoNetworkException() {};
	
	public NoNetworkException (String detailMessage) {
        super (detailMessage);
    }
}
