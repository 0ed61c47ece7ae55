/*
 * Reports one invalid property of a type, optionally with the offending value. The code, message,
 * property, value and type all delegate to an InvalidPropertyErrorDetails built in the
 * constructor.
 */
package com.pelviria.util.exception;

import com.pelviria.util.exception.errordetail.InvalidPropertyErrorDetails;

public class InvalidPropertyException extends MessageIdentifyingException {

	private static final long serialVersionUID = 1L;
	private final InvalidPropertyErrorDetails invalidProperty;

	public InvalidPropertyException(Class<?> validatedType, String property) {
		invalidProperty = new InvalidPropertyErrorDetails(validatedType,
				property);
	}

	public InvalidPropertyException(Class<?> validatedType, String property,
			Object value) {
		invalidProperty = new InvalidPropertyErrorDetails(validatedType,
				property, value);
	}

	public String getProperty() {
		return invalidProperty.getProperty();
	}

	public Object getValue() {
		return invalidProperty.getValue();
	}

	@Override
	public String getCode() {
		return invalidProperty.getCode();
	}

	@Override
	public String getMessage() {
		// The message is the details' toString, which is the same rendering the validator summary
		// uses for each invalid property entry.
		return invalidProperty.toString();
	}

	public Class<?> getValidatedType() {
		return invalidProperty.getValidatedType();
	}

}
