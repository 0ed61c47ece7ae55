/*
 * Reports that a required property is absent, keeping its name and the validated class under a
 * fixed code. toString names only the property, e.g. "Property 'email' is missing.", so the class
 * is available only through getValidatedType.
 */
package com.pelviria.util.exception.errordetail;

/**
 * Details about an object that is missing a property.
 *
 */
public class MissingPropertyErrorDetails implements ErrorDetails {

  public static final String CODE = "error.property.missing";

  private final String property;

  private final Class<?> validatedType;

  public MissingPropertyErrorDetails(final Class<?> validatedType, final String property) {
    this.property = property;
    this.validatedType = validatedType;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  public String getProperty() {
    return property;
  }

  @Override
  public String toString() {
    return String.format("Property '%s' is missing.", property);
  }

  @Override
  public Class<?> getValidatedType() {
    return validatedType;
  }
}
