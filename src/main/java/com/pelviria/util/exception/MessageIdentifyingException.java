package com.pelviria.util.exception;

/**
 * An unchecked exception that names its error by a code, beside its message.
 */
public abstract class MessageIdentifyingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns a string that represents an error code.
	 */
	public abstract String getCode();

}
