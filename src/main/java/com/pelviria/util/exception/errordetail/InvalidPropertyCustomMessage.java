package com.pelviria.util.exception.errordetail;

/**
 * Details about a failed object validation in cases where a custom message is required.
 */
public class InvalidPropertyCustomMessage extends InvalidPropertyErrorDetails {
	private final String message;

	/**
	 * Always uses the base constructor without a value, so the base text is the short "Property
	 * 'x' is invalid." form.
	 */
	public InvalidPropertyCustomMessage(final Class<?> validatedType, final String property, final String message) {
		super(validatedType, property);
		this.message = message;
	}
	
	@Override
	public String toString() {
		return super.toString() + " " + message;
	}
}
