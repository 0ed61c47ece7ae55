/*
 * Checks the validator that gathers errors for one type: missing, invalid and immutable
 * properties, and missing and invalid relations. It then throws them as one
 * DataValidationException. The tests cover the grouped getters, the total count, the multi-line
 * message and the text of each error detail.
 */
package com.pelviria.util.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pelviria.util.exception.DataValidationException.DataValidator;
import com.pelviria.util.exception.errordetail.ErrorDetails;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DataValidationExceptionTest {

	private static class RoastBatch {
	}

	/**
	 * Details are compared as sets of their toString texts, so the order in which they come back
	 * does not matter.
	 */
	private static Set<String> texts(Collection<? extends ErrorDetails> details) {
		return details.stream().map(Object::toString).collect(Collectors.toSet());
	}

	@Test
	void collectsErrorsAndThrowsThemTogether() {
		// With nothing added, check returns without throwing.
		DataValidator.forType(RoastBatch.class).check();

		DataValidationException e = assertThrows(DataValidationException.class, () -> DataValidator
				.forType(RoastBatch.class).addMissingProperty("name").addInvalidProperty("weight", -1)
				.addImmutableProperty("id").addMissingRelation(String.class).addInvalidRelation("Owner").check());
		assertEquals(RoastBatch.class, e.getValidatedType());
		// One error for each of the five add calls.
		assertEquals(5, e.getAllErrors().size());
		assertEquals("name", e.getMissingProperties().iterator().next().getProperty());
		assertEquals("string", e.getMissingRelations().iterator().next().getRelation());
		// A header naming the simple class name comes first, then the sections in a fixed order.
		// Missing properties and missing relations are listed on their heading line, while the
		// other kinds put each detail on its own line. "Invalid relations: " keeps a trailing
		// space that the other two headings lack.
		assertEquals("Object of type 'RoastBatch' violates data constraints.\n"
				+ "Missing properties: name\n"
				+ "Invalid properties:\n"
				+ "Value '-1' for property 'weight' is invalid.\n"
				+ "Immutable properties:\n"
				+ "Property 'id' of object 'RoastBatch' is immutable.\n"
				+ "Missing relations: string\n"
				+ "Invalid relations: \n"
				+ "Relation 'owner' is invalid.", e.getMessage());
	}

	@Test
	void summaryOfAnEmptySectionIsABlankLine() {
		DataValidationException e = assertThrows(DataValidationException.class,
				() -> DataValidator.forType(RoastBatch.class).addInvalidRelation(RoastBatch.class).check());
		// With only one section filled, just two blank lines separate the header from it. The
		// class name is lower-cased at its first letter here too, giving 'roastBatch'.
		assertEquals("Object of type 'RoastBatch' violates data constraints.\n\n\n"
				+ "Invalid relations: \nRelation 'roastBatch' is invalid.", e.getMessage());
	}

	@Test
	void detailsWithoutValueWithNullAndWithLegalValues() {
		// Covers each shape of an invalid detail: a name only, a null value, a value with legal
		// options, a value with an empty options array, and a custom message, for properties and
		// relations alike.
		DataValidationException e = assertThrows(DataValidationException.class, () -> DataValidator
				.forType(RoastBatch.class).addInvalidProperty("a").addInvalidProperty("b", null)
				.addInvalidProperty("c", 7, new Object[] { 1, 2 }).addInvalidProperty("d", 7, new Object[0])
				.addInvalidPropertyCustomMessage("e", "Too long.").addInvalidRelation("Owner", null)
				.addInvalidRelation(String.class, 3).addInvalidRelation("x", 4, new Object[] { 5, 6 }).check());
		// An empty options array prints no "Valid options" sentence, as for property d. Options
		// are joined with ", " and end with a period.
		assertEquals(Set.of("Property 'a' is invalid.", "Value 'null' for property 'b' is invalid.",
				"Value '7' for property 'c' is invalid. Valid options are: 1, 2.",
				"Value '7' for property 'd' is invalid.", "Property 'e' is invalid. Too long."),
				texts(e.getInvalidProperties()));
		// A relation added with an explicit null value still prints 'null', unlike one added by
		// name alone, which prints only the relation.
		assertEquals(Set.of("Value 'null' for relation 'owner' is invalid.",
				"Value '3' for relation 'string' is invalid.",
				"Value '4' for relation 'x' is invalid. Valid options are: 5, 6."),
				texts(e.getInvalidRelations()));
	}

}
