/*
 * Reports that one named property of a type may not be changed. The code, message, property and
 * type all delegate to one ImmutablePropertyErrorDetails built at construction. This is the same
 * detail type the validator collects in its immutable property set.
 */
package com.pelviria.util.exception;

import com.pelviria.util.exception.errordetail.ImmutablePropertyErrorDetails;

public class ImmutablePropertyException extends MessageIdentifyingException {

	private static final long serialVersionUID = 1L;
	private final ImmutablePropertyErrorDetails immutablePropertyErrorDetails;

	public ImmutablePropertyException(Class<?> validatedType,
			String property) {
		this.immutablePropertyErrorDetails = new ImmutablePropertyErrorDetails(validatedType, property);
	}

	public String getProperty() {
		return immutablePropertyErrorDetails.getProperty();
	}

	public Class<?> getValidatedType() {
		return immutablePropertyErrorDetails.getValidatedType();
	}

	@Override
	public String getCode() {
		return immutablePropertyErrorDetails.getCode();
	}

	@Override
	public String getMessage() {
		return immutablePropertyErrorDetails.toString();
	}

}
