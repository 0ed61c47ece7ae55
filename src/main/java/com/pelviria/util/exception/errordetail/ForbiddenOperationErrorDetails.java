/*
 * Carries a forbidden-operation error as a fixed code plus the type involved and a caller-supplied
 * message. toString returns that message unchanged, so it is the text any display of these details
 * shows.
 */
package com.pelviria.util.exception.errordetail;

/**
 * Details about a forbidden operation.
 */
public class ForbiddenOperationErrorDetails implements ErrorDetails {

  public static final String CODE = "error.operation.forbidden";

  private final Class<?> objectType;
  private final String message;

  public ForbiddenOperationErrorDetails(Class<?> objectType, String message) {
    this.objectType = objectType;
    this.message = message;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  @Override
  public String toString() {
    return message;
  }

  @Override
  public Class<?> getValidatedType() {
    return objectType;
  }

}
