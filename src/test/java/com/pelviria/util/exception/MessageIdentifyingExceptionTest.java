/*
 * Checks that each single-error exception type reports a fixed code from getCode and a message
 * built from its arguments, such as the simple name of the class and the property.
 */
package com.pelviria.util.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessageIdentifyingExceptionTest {

	private static class RoastBatch {
	}

	private static void assertCodeAndMessage(String code, String message, MessageIdentifyingException e) {
		assertEquals(code, e.getCode());
		assertEquals(message, e.getMessage());
	}

	@Test
	void singleErrorsCarryCodeAndMessage() {
		assertCodeAndMessage("error.operation.forbidden", "The attempted operation was rejected",
				new ForbiddenOperationException());
		// This message is fixed, like the forbidden-operation one, and does not name the class
		// passed in.
		assertCodeAndMessage("error.object.immutable", "This object is immutable and cannot be changed",
				new ImmutableObjectException(RoastBatch.class));
		assertCodeAndMessage("error.property.immutable", "Property 'id' of object 'RoastBatch' is immutable.",
				new ImmutablePropertyException(RoastBatch.class, "id"));
		// The value appears in quotes as given, here 3.
		assertCodeAndMessage("error.property.invalid", "Value '3' for property 'size' is invalid.",
				new InvalidPropertyException(RoastBatch.class, "size", 3));
		// the relation name keeps its capital here, unlike in DataValidator
		assertCodeAndMessage("error.relationship.invalid", "Relation 'String' is invalid.",
				new InvalidRelationshipException(RoastBatch.class, String.class));
	}

}
