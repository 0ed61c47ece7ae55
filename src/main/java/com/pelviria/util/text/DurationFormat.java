/*
 * Converts between millisecond counts and clock-style duration text such as "1:02:03.456". All
 * three format overloads end in format(Number), which splits the absolute value into hours,
 * minutes, seconds and milliseconds and fills a pattern built from the constants. The parse method
 * reverses this with a regex chosen by the fixed _allowNegative flag.
 */
package com.pelviria.util.text;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format long values (multiples of milliseconds) to durations.
 * <p>
 * The output is "mm:ss", prefixed with "h:" when the duration reaches at least
 * one hour and optionally followed by ".SSS" milliseconds.
 */
public final class DurationFormat extends NumberFormat {
	private static final long serialVersionUID = -8176655309297047502L;
	// ////////////////////////////////////////////////////////////////////////////
	// Constants:
	// ////////////////////////////////////////////////////////////////////////////
	private static final String FORMAT_PATTERN = "%2$02d:%3$02d";
	private static final String FORMAT_PATTERN_HOURS = "%1$d:";
	private static final String FORMAT_PATTERN_MILLIS = ".%4$03d";
	/**
	 * Each composed pattern adds the opening parenthesis, so group 1 spans the duration with any
	 * sign, and any trailing text must start with a character other than a digit, colon or dot.
	 */
	private static final String PARSE_PATTERN = "(\\d+):(?:(\\d{2}):)?(\\d{2})(?:\\.(\\d{3}))?+)(?:[^:\\.0-9].*)?";
	private static final Pattern NON_NEGATIVE_PATTERN = Pattern
			.compile("(" + PARSE_PATTERN);
	private static final Pattern PATTERN = Pattern.compile("((?:-)?" + PARSE_PATTERN);

	// ////////////////////////////////////////////////////////////////////////////
	// Fields:
	// ////////////////////////////////////////////////////////////////////////////

	private final boolean _allowNegative;
	/**
	 * Only format reads this; parse accepts a ".SSS" suffix whatever it is set to.
	 */
	private boolean _printMillis;

	public static DurationFormat getDurationInstance() {
		return new DurationFormat(false);
	}

	public static DurationFormat getDurationInstance(boolean allowNegative) {
		return new DurationFormat(allowNegative);
	}

	private DurationFormat(boolean allowNegative) {
		_allowNegative = allowNegative;
	}

	public void setPrintMillis(boolean printMillis) {
		_printMillis = printMillis;
	}

	public StringBuffer format(Number number, StringBuffer toAppendTo,
			FieldPosition pos) {
		// Example: 3723456 gives 3723 s and 456 ms, then 62 min and 3 s, then 1 h and 2 min. It
		// prints "1:02:03", or "1:02:03.456" with millis on.
		long millis = Math.abs(number.longValue());
		long seconds = millis / 1000;
		millis = millis % 1000;

		long minutes = seconds / 60;
		seconds = seconds % 60;

		long hours = minutes / 60;
		minutes = minutes % 60;

		String pattern = FORMAT_PATTERN;
		if (hours > 0) {
			pattern = FORMAT_PATTERN_HOURS + pattern;
		}
		// Zero millis are left out even when enabled, so 5000 prints "00:05", not "00:05.000".
		if (_printMillis && millis > 0) {
			pattern += FORMAT_PATTERN_MILLIS;
		}
		if (number.longValue() < 0) {
			if (!_allowNegative) {
				throw new IllegalArgumentException(
						"Negative values not allowed");
			}
			pattern = "-" + pattern;
		}

		String formattedString = String.format(pattern, hours, minutes,
				seconds, millis);
		return toAppendTo.append(formattedString);
	}

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo,
			FieldPosition pos) {
		// Boxing to Double makes the Number overload truncate through longValue, so 1500.9 is
		// formatted as 1500 ms.
		return format(Double.valueOf(number), toAppendTo, pos);
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo,
			FieldPosition pos) {
		return format(Long.valueOf(number), toAppendTo, pos);
	}

	/**
	 * Parse a String as a duration and return the value in milliseconds as a
	 * long.
	 */
	@Override
	public Number parse(String source, ParsePosition parsePosition) {
		Number result = null;
		if (source != null) {
			// matches() must fit the whole remainder; otherwise null is returned and parsePosition
			// is left unchanged.
			String substring = source.substring(parsePosition.getIndex());
			Pattern pattern = _allowNegative ? PATTERN : NON_NEGATIVE_PATTERN;
			final Matcher matcher = pattern.matcher(substring);
			if (matcher.matches()) {
				long hours = 0, minutes = 0, seconds = 0, milliseconds = 0;
				boolean negative = substring.startsWith("-");
				// the middle group only exists when hours are given
				String minutesString = matcher.group(3);
				if (minutesString != null) {
					minutes = Long.valueOf(minutesString);
				}
				// With two parts, "5:07" yields minutes 5 and seconds 7, for 307000 ms.
				String hoursOrMinutesString = matcher.group(2);
				if (hoursOrMinutesString != null) {
					if (minutesString != null) {
						hours = Long.valueOf(hoursOrMinutesString);
					} else {
						minutes = Long.valueOf(hoursOrMinutesString);
					}
				}
				String secondsString = matcher.group(4);
				if (secondsString != null) {
					seconds = Long.valueOf(secondsString);
				}
				String millisString = matcher.group(5);
				if (millisString != null) {
					milliseconds = Long.valueOf(millisString);
				}

				long millis = hours * 60 * 60 * 1000 + minutes * 60 * 1000
						+ seconds * 1000 + milliseconds;
				if (negative && _allowNegative) {
					millis = -millis;
				}
				result = millis;
				// Only group 1 is consumed, so trailing text after the duration stays for the
				// caller.
				parsePosition.setIndex(parsePosition.getIndex()
						+ matcher.group(1).length());
			}
		}
		return result;
	}
}
