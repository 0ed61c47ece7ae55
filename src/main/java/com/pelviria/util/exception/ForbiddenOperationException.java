/*
 * Wraps a ForbiddenOperationErrorDetails and reports a rejected operation through it, so the code,
 * message and validated type all come from that details object and not from fields of the
 * exception. The message-only and no-argument constructors pass a null type, and the no-argument
 * form also supplies a default message.
 */
package com.pelviria.util.exception;

import com.pelviria.util.exception.errordetail.ForbiddenOperationErrorDetails;

public class ForbiddenOperationException extends MessageIdentifyingException {
	private static final long serialVersionUID = 1L;

	private final ForbiddenOperationErrorDetails errorDetails;
	
	public ForbiddenOperationException(Class<?> objectType, String message) {
		errorDetails = new ForbiddenOperationErrorDetails(objectType, message);
	}
	
	public ForbiddenOperationException(String message) {
		errorDetails = new ForbiddenOperationErrorDetails(null, message);
	}	
	
	public ForbiddenOperationException(){
		errorDetails = new ForbiddenOperationErrorDetails(null, "The attempted operation was rejected");
	}
	
	@Override
	public String getCode() {
		return errorDetails.getCode();
	}

	@Override
	public String getMessage() {
		return errorDetails.toString();
	}

	public Class<?> getValidatedType() {
		return errorDetails.getValidatedType();
	}

}
