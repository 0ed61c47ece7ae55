/*
 * Reports an invalid property under a fixed code. The constructor used decides how much is known:
 * the property alone, the property plus the offending value, or also the allowed values. toString
 * words its message to match.
 */
package com.pelviria.util.exception.errordetail;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Details about a failed object validation.
 */
public class InvalidPropertyErrorDetails implements ErrorDetails {

  public static final String CODE = "error.property.invalid";

  private final Class<?> validatedType;

  private final String property;

  /**
   * Sentinel marking an omitted value. Object.equals is identity, so no value from a caller, null
   * included, can match it.
   */
  private final Object uninitialized = new Object();

  private Object value = uninitialized;

  private Object[] legalValues = null;

  public InvalidPropertyErrorDetails(final Class<?> validatedType, final String property) {
    this.property = property;
    this.validatedType = validatedType;
  }

  public InvalidPropertyErrorDetails(final Class<?> validatedType, final String property, final Object value) {
    this(validatedType, property);
    this.value = value;
  }

  public InvalidPropertyErrorDetails(final Class<?> validatedType, final String property, final Object value, final Object[] legalValues) {
    this(validatedType, property, value);
    this.legalValues = legalValues;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  public String getProperty() {
    return property;
  }

  public Object getValue() {
    return value;
  }

  @Override
  public Class<?> getValidatedType() {
    return validatedType;
  }

  @Override
  public String toString() {

    if (uninitialized.equals(value)) {
      return String.format("Property '%s' is invalid.", property);
    } else {
      String nullsafeValue = (null == value ? "null" : value.toString());
      // ArrayUtils.isEmpty is true for a null array and a zero-length array alike.
      if (ArrayUtils.isEmpty(legalValues)) {
        return String.format("Value '%s' for property '%s' is invalid.", nullsafeValue, property);
      } else {
        String template = "Value '%s' for property '%s' is invalid. Valid options are: %s.";
        // E.g. value "C", property "type" and legal values {"A","B"} give "Value 'C' for property
        // 'type' is invalid. Valid options are: A, B."
        String options = StringUtils.join(legalValues, ", ");
        return String.format(template, nullsafeValue, property, options);
      }
    }
  }
}
