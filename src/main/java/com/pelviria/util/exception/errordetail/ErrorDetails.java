package com.pelviria.util.exception.errordetail;

/**
 * Interface for error details. Notice that there are no setters, because error details should be immutable.
 */
public interface ErrorDetails {
  /**
   * Returns a string that represents an error code.
   */
  public String getCode();

  /**
   * Returns the type of the validated object. Can be null if it's not relevant
   *
   */
  Class<?> getValidatedType();
}
