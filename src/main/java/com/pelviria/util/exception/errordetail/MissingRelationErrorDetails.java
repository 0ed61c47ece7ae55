/*
 * Reports that a required relation is absent, keeping its name and the validated class under a
 * fixed code. toString names only the relation, e.g. "Relationship 'owner' is missing.", so the
 * class is available only through getValidatedType.
 */
package com.pelviria.util.exception.errordetail;

/**
 * Details about an object that is missing a relation.
 *
 */
public class MissingRelationErrorDetails implements ErrorDetails {

  public static final String CODE = "error.relation.missing";

  private final String relation;

  private final Class<?> validatedType;

  public MissingRelationErrorDetails(final Class<?> validatedType, final String relation) {
    this.relation = relation;
    this.validatedType = validatedType;
  }

  @Override
  public String getCode() {
    return CODE;
  }

  public String getRelation() {
    return relation;
  }

  @Override
  public String toString() {
    return String.format("Relationship '%s' is missing.", relation);
  }

  @Override
  public Class<?> getValidatedType() {
    return validatedType;
  }
}
