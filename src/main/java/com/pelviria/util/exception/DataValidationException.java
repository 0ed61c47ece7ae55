/*
 * Collects the constraint violations found on one object type in a builder, then raises them
 * together as one exception. Callers get a DataValidator from forType, record problems through its
 * chained add methods, and call check, which throws only when at least one of the five sets holds
 * an entry. The thrown exception keeps the validator itself and reads its sets directly. Its
 * message is the validator's summary, built once when the exception is constructed.
 */
package com.pelviria.util.exception;

import com.pelviria.util.exception.errordetail.ErrorDetails;
import com.pelviria.util.exception.errordetail.ImmutablePropertyErrorDetails;
import com.pelviria.util.exception.errordetail.InvalidPropertyCustomMessage;
import com.pelviria.util.exception.errordetail.InvalidPropertyErrorDetails;
import com.pelviria.util.exception.errordetail.InvalidRelationErrorDetails;
import com.pelviria.util.exception.errordetail.MissingPropertyErrorDetails;
import com.pelviria.util.exception.errordetail.MissingRelationErrorDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

public final class DataValidationException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;
	/**
	 * The getters below return this validator's own sets, so they show whatever the validator
	 * holds when read, while the message text was fixed at construction.
	 */
	private final DataValidator dataValidator;

	private DataValidationException(DataValidator dataValidator) {
		// The summary is rendered here, so entries added to the validator after check throws
		// appear in the getters but not in getMessage.
		super(dataValidator.getSummary());
		this.dataValidator = dataValidator;
	}

	public Collection<MissingRelationErrorDetails> getMissingRelations() {
		return dataValidator.missingRelations;
	}

	public Collection<InvalidPropertyErrorDetails> getInvalidProperties() {
		return dataValidator.invalidProperties;
	}
	
	public Collection<ImmutablePropertyErrorDetails> getImmutableProperties() {
		return dataValidator.immutableProperties;
	}
	
	public Collection<InvalidRelationErrorDetails> getInvalidRelations() {
		return dataValidator.invalidRelations;
	}

	public Collection<MissingPropertyErrorDetails> getMissingProperties() {
		return dataValidator.missingProperties;
	}
	
	/**
	 * Builds a new list in a fixed category order: missing properties, invalid properties,
	 * immutable properties, missing relations, invalid relations. Within a category the order
	 * follows HashSet iteration, which is unspecified. Changing the returned list does not touch
	 * the validator.
	 */
	public Collection<ErrorDetails> getAllErrors(){

		ArrayList<ErrorDetails> all = new ArrayList<ErrorDetails>();
		all.addAll(getMissingProperties());
		all.addAll(getInvalidProperties());
		all.addAll(getImmutableProperties());
		all.addAll(getMissingRelations());
		all.addAll(getInvalidRelations());
		return all;
	}

	public Class<?> getValidatedType() {
		return dataValidator.getValidatedType();
	}

	/**
	 * Each category is a HashSet, so a violation equal to one already recorded, as judged by the
	 * detail class's equals and hashCode, is stored once. Every add method returns this for
	 * chaining.
	 */
	public static final class DataValidator {
		private final Class<?> validatedType;
		private final HashSet<MissingRelationErrorDetails> missingRelations = new HashSet<MissingRelationErrorDetails>();
		private final HashSet<InvalidRelationErrorDetails> invalidRelations = new HashSet<InvalidRelationErrorDetails>();
		private final HashSet<MissingPropertyErrorDetails> missingProperties = new HashSet<MissingPropertyErrorDetails>();
		private final HashSet<InvalidPropertyErrorDetails> invalidProperties = new HashSet<InvalidPropertyErrorDetails>();
		private final HashSet<ImmutablePropertyErrorDetails> immutableProperties = new HashSet<ImmutablePropertyErrorDetails>();

		private DataValidator(Class<?> validatedType) {
			this.validatedType = validatedType;
		}

		public static DataValidator forType(Class<?> validatedType) {
			return new DataValidator(validatedType);
		}

		/**
		 * Relation names pass through here, so a class named Customer is recorded as customer;
		 * property names are stored exactly as given.
		 */
		private String uncap(String s) {
			return StringUtils.uncapitalize(s);
		}

		public DataValidator addMissingRelation(String relation) {
			missingRelations.add(new MissingRelationErrorDetails(validatedType,
					uncap(relation)));
			return this;
		}
		
		public DataValidator addInvalidRelation(String relation) {
			invalidRelations.add(new InvalidRelationErrorDetails(validatedType,
					uncap(relation)));
			return this;
		}

		/**
		 * Uses the simple class name, so Customer.class and the string "Customer" produce the same
		 * relation entry.
		 */
		public DataValidator addInvalidRelation(Class<?> relationshipClass) {
			return addInvalidRelation(relationshipClass.getSimpleName());
		}


		public DataValidator addInvalidRelation(String relation, Object value) {

			invalidRelations
					.add(new InvalidRelationErrorDetails(validatedType,
							uncap(relation), value));
			return this;
		}

		public DataValidator addInvalidRelation(Class<?> relationClass,
				Object value) {

			return addInvalidRelation(relationClass.getSimpleName(), value);

		}

		public DataValidator addInvalidRelation(String relation, Object value, Object[] legalValues) {

			invalidRelations.add(new InvalidRelationErrorDetails(validatedType,uncap(relation), value, legalValues));
			return this;
		}
		
		public DataValidator addInvalidRelation(Class<?> relationClass,
				Object value, Object[] legalValues) {

			return addInvalidRelation(relationClass.getSimpleName(), value,  legalValues);

		}


		public DataValidator addMissingRelation(Class<?> clazz) {
			return addMissingRelation(clazz.getSimpleName());
		}

		public DataValidator addMissingProperty(String property) {
			missingProperties.add(new MissingPropertyErrorDetails(validatedType,property));
			return this;
		}

		public DataValidator addInvalidProperty(String property, Object value) {
			invalidProperties.add(new InvalidPropertyErrorDetails(
					validatedType, property, value));
			return this;
		}

		public DataValidator addInvalidProperty(String property) {
			invalidProperties.add(new InvalidPropertyErrorDetails(
					validatedType, property));
			return this;
		}
		
		public DataValidator addInvalidProperty(String property,
				Object value, Object[] legalValues) {
			invalidProperties.add(new InvalidPropertyErrorDetails(
					validatedType, property, value, legalValues));
			return this;
		}
		
		/**
		 * Custom-message entries go into the invalid property set, so they appear under Invalid
		 * properties in the summary and in getInvalidProperties.
		 */
		public DataValidator addInvalidPropertyCustomMessage(String property, String message) {
			invalidProperties.add(new InvalidPropertyCustomMessage(
					validatedType, property, message));
			return this;
		}

		public DataValidator addImmutableProperty(String property) {
			immutableProperties.add(new ImmutablePropertyErrorDetails(
					validatedType, property));
			return this;
		}

		public Class<?> getValidatedType() {
			return validatedType;
		}

		/**
		 * The header is written only when entries exist, but the closing newline is always
		 * written, so an empty category still adds a blank line. Names are comma-separated, e.g.
		 * name, date.
		 */
		private void appendMissingPropertyInfo(StringBuilder sb) {
			if (!missingProperties.isEmpty()) {

				sb.append("Missing properties: ");
			}

			Iterator<MissingPropertyErrorDetails> iter = missingProperties
					.iterator();
			while (iter.hasNext()) {
				MissingPropertyErrorDetails mp = iter.next();
				sb.append(mp.getProperty());
				if (iter.hasNext()) {
					sb.append(", ");

				}

			}
			sb.append("\n");
		}

		/**
		 * Each entry is rendered by its own toString on a line of its own.
		 */
		private void appendInvalidPropertyInfo(StringBuilder sb) {

			if (!invalidProperties.isEmpty()) {
				sb.append("Invalid properties:");
				sb.append("\n");
			}

			Iterator<InvalidPropertyErrorDetails> iter = invalidProperties
					.iterator();
			while (iter.hasNext()) {
				InvalidPropertyErrorDetails ip = iter.next();
				sb.append(ip.toString());
				sb.append("\n");
			}

		}

		private void appendMissingRelationInfo(StringBuilder sb) {
			if (!missingRelations.isEmpty()) {
				sb.append("Missing relations: ");
			}
			
			Iterator<MissingRelationErrorDetails> iter = missingRelations
					.iterator();
			
			while (iter.hasNext()) {
				MissingRelationErrorDetails mr = iter.next();
				sb.append(mr.getRelation());
				if (iter.hasNext()) {
					sb.append(", ");
				}

			}
			
			sb.append("\n");
		}
		
		/**
		 * Unlike the other sections, no newline follows the last entry; this is the final section
		 * of the summary.
		 */
		private void appendInvalidRelationInfo(StringBuilder sb) {
			if (!invalidRelations.isEmpty()) {
				sb.append("Invalid relations: ");
				sb.append("\n");
			}

			Iterator<InvalidRelationErrorDetails> iter = invalidRelations.iterator();
			
			while (iter.hasNext()) {
				InvalidRelationErrorDetails ir = iter.next();
				sb.append(ir.toString());
				if (iter.hasNext()) {
					sb.append("\n");
				}
			}
		}
		
		private void appendImmutablePropertyInfo(StringBuilder sb) {
			if (!immutableProperties.isEmpty()) {
				sb.append("Immutable properties:");
				sb.append("\n");
			}

			Iterator<ImmutablePropertyErrorDetails> iter = immutableProperties.iterator();
			
			while (iter.hasNext()) {
				ImmutablePropertyErrorDetails ip = iter.next();
				sb.append(ip.toString());
				sb.append("\n");
			}
		}

		/*
		 * TODO: should the message be implementation independent?
		 */
		public String getSummary() {

			// Example for type Order with only the missing property name: "Object of type 'Order'
			// violates data constraints.\nMissing properties: name\n\n". The trailing empty line
			// comes from the missing relation section, and the other sections add nothing.
			final StringBuilder sb = new StringBuilder();
			sb.append(String.format(
					"Object of type '%s' violates data constraints.",
					validatedType.getSimpleName()));
			sb.append("\n");

			appendMissingPropertyInfo(sb);
			appendInvalidPropertyInfo(sb);
			appendImmutablePropertyInfo(sb);
			appendMissingRelationInfo(sb);
			appendInvalidRelationInfo(sb);
			
			return sb.toString();
		}

		/**
		 * Returns silently when all five sets are empty; otherwise it throws with this validator
		 * attached.
		 */
		public void check() {

			if (missingRelations.isEmpty() &&

			missingProperties.isEmpty()
					&& immutableProperties.isEmpty() && invalidProperties.isEmpty()
					&& invalidRelations.isEmpty()) {
				return;
			}

			throw new DataValidationException(this);

		}

	}

}
