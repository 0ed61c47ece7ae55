/*
 * Reports an invalid relation under a fixed code. The constructor used decides how much is known:
 * the relation alone, the relation plus the offending value, or also the allowed values. toString
 * words its message to match.
 */
package com.pelviria.util.exception.errordetail;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Details about a failed object validation.
 */
public class InvalidRelationErrorDetails implements ErrorDetails {

  public static final String CODE = "error.relationship.invalid";

  private final Class<?> validatedType;

  private final String relation;

  /**
   * Sentinel marking an omitted value. Object.equals is identity, so no value from a caller, null
   * included, can match it.
   */
  private final Object uninitialized = new Object();

  private Object value = uninitialized;

  private Object[] legalValues = null;

  public InvalidRelationErrorDetails(final Class<?> validatedType, final String relation) {
    this.relation = relation;
    this.validatedType = validatedType;
  }

  public InvalidRelationErrorDetails(final Class<?> validatedType, final String relation, final Object value) {
    this(validatedType, relation);
    this.value = value;
  }

  public InvalidRelationErrorDetails(final Class<?> validatedType, final String relation, final Object value, final Object[] legalValues) {
    this(validatedType, relation, value);
    this.legalValues = legalValues;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  public String getRelation() {
    return relation;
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
      return String.format("Relation '%s' is invalid.", relation);
    } else {
      String nullsafeValue = (null == value ? "null" : value.toString());
      // ArrayUtils.isEmpty is true for a null array and a zero-length array alike.
      if (ArrayUtils.isEmpty(legalValues)) {
        return String.format("Value '%s' for relation '%s' is invalid.", nullsafeValue, relation);
      } else {
        String template = "Value '%s' for relation '%s' is invalid. Valid options are: %s.";
        // E.g. value 7, relation "owner" and legal values {1,2} give "Value '7' for relation
        // 'owner' is invalid. Valid options are: 1, 2."
        String options = StringUtils.join(legalValues, ", ");
        return String.format(template, nullsafeValue, relation, options);
      }
    }
  }
}
