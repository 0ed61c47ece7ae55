/*
 * Reports one invalid relation of a type, optionally with the offending value. Every accessor
 * delegates to an InvalidRelationErrorDetails built once in a constructor. The class-typed
 * constructors reduce the relation to its simple name and forward to the string forms.
 */
package com.pelviria.util.exception;

import com.pelviria.util.exception.errordetail.InvalidRelationErrorDetails;

public class InvalidRelationshipException extends MessageIdentifyingException {

	private static final long serialVersionUID = 1L;
	private final InvalidRelationErrorDetails invalidRelationship;

	public InvalidRelationshipException(Class<?> validatedType,
			String relationship) {
		this.invalidRelationship = new InvalidRelationErrorDetails(
				validatedType, relationship);
	}

	public InvalidRelationshipException(Class<?> validatedType,
			Class<?> relationshipClass) {
		// Unlike the validator's addInvalidRelation, the name is not uncapitalized here, so
		// Customer.class yields Customer rather than customer.
		this(validatedType, relationshipClass.getSimpleName());
	}

	public InvalidRelationshipException(Class<?> validatedType,
			String relationship, Object value) {
		this.invalidRelationship = new InvalidRelationErrorDetails(
				validatedType, relationship, value);

	}

	public InvalidRelationshipException(Class<?> validatedType,
			Class<?> relationshipClass, Object value) {
		// Same reduction to the simple name as above, with the value passed through unchanged to
		// the string-and-value constructor.
		this(validatedType, relationshipClass.getSimpleName(), value);

	}

	public String getRelationship() {
		return invalidRelationship.getRelation();
	}

	public Object getValue() {
		return invalidRelationship.getValue();
	}

	@Override
	public String getCode() {
		return invalidRelationship.getCode();
	}

	@Override
	public String getMessage() {
		return invalidRelationship.toString();
	}

	public Class<?> getValidatedType() {
		return invalidRelationship.getValidatedType();
	}

}
