/*
 * Signals that a whole object of the given type may not be changed, with a fixed code and a fixed
 * message; only the type differs between instances.
 */
package com.pelviria.util.exception;

public class ImmutableObjectException extends MessageIdentifyingException {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "error.object.immutable";
	private final Class<?> validatedType;

	public ImmutableObjectException(Class<?> validatedType) {
		this.validatedType = validatedType;
	}

	@Override
	public String getCode() {
		return CODE;
	}

	@Override
	public String getMessage() {
		return "This object is immutable and cannot be changed";
	}

	public Class<?> getValidatedType() {
		return validatedType;
	}

}
