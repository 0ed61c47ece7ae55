/*
 * Checks DurationFormat in both directions. It covers formatting milliseconds as minutes and
 * seconds, hours shown only from one hour on, optional milliseconds, and negative values accepted
 * only by an instance that allows them. It also covers parsing that reports where it stopped
 * through a ParsePosition.
 */
package com.pelviria.util.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.text.ParsePosition;

import org.junit.jupiter.api.Test;

class DurationFormatTest {

	@Test
	void formatAndParseBack() throws ParseException {
		DurationFormat format = DurationFormat.getDurationInstance();
		format.setPrintMillis(true);
		assertEquals("1:02:03.004", format.format(3723004L));
		// Parsing accepts the millisecond suffix and also plain mm:ss.
		assertEquals(3723004L, format.parse("1:02:03.004"));
		assertEquals(123000L, format.parse("02:03"));
		assertThrows(IllegalArgumentException.class, () -> format.format(-1000L));
		// Text that cannot be parsed returns null from the ParsePosition form instead of throwing.
		assertNull(format.parse("later", new ParsePosition(0)));
	}

	@Test
	void hoursFromOneHourOnAndZeroMillisLeftOut() {
		DurationFormat format = DurationFormat.getDurationInstance();
		assertEquals("59:59", format.format(3599999L));
		assertEquals("1:00:00", format.format(3600000L));
		format.setPrintMillis(true);
		// Even with millis on, a zero millisecond part is left out.
		assertEquals("01:01", format.format(61000L));
	}

	@Test
	void negativeDurations() {
		DurationFormat format = DurationFormat.getDurationInstance(true);
		assertEquals("-01:01", format.format(-61000L));
		ParsePosition position = new ParsePosition(0);
		assertEquals(-61000L, format.parse("-01:01", position));
		// The position moves past all six characters read.
		assertEquals(6, position.getIndex());
		// The default instance does not accept the minus sign and returns null.
		assertNull(DurationFormat.getDurationInstance().parse("-01:01", new ParsePosition(0)));
	}

	@Test
	void parseStopsAfterTheDuration() {
		ParsePosition position = new ParsePosition(4);
		// Parsing starts at index 4 and stops after "02:03" at index 9, leaving the rest of the
		// text.
		assertEquals(123000L, DurationFormat.getDurationInstance().parse("in: 02:03 left", position));
		assertEquals(9, position.getIndex());
		ParsePosition unmoved = new ParsePosition(0);
		// A trailing colon fails the whole parse, and the position stays at 0.
		assertNull(DurationFormat.getDurationInstance().parse("02:03:", unmoved));
		assertEquals(0, unmoved.getIndex());
	}

}
