/*
 * Reports an attempt to change a property that may not change, keeping the validated class and the
 * property name under a fixed code.
 */
package com.pelviria.util.exception.errordetail;

/**
 * Details about a failed mutable object validation.
 */
public class ImmutablePropertyErrorDetails implements ErrorDetails {

  public static final String CODE = "error.property.immutable";

  private final Class<?> validatedType;

  private final String property;

  public ImmutablePropertyErrorDetails(final Class<?> validatedType, final String property) {
    this.property = property;
    this.validatedType = validatedType;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  @Override
  public Class<?> getValidatedType() {
    return validatedType;
  }

  public String getProperty() {
    return property;
  }

  @Override
  public String toString() {
    // Uses the class's simple name; e.g. property "id" on class Order gives "Property 'id' of
    // object 'Order' is immutable."
    return String.format("Property '%s' of object '%s' is immutable.", property, validatedType.getSimpleName());
  }
}
