/*
 * Runs several library helpers in turn and prints each result. It computes a RoR curve and a
 * single RoR value from a sampled rising curve, converts Celsius to Fahrenheit, formats a duration
 * and parses it back, turns a version string into a number, and prints a validation message. The
 * steps do not depend on each other. Only the validation step is expected to throw, and its
 * exception is caught so main still ends normally.
 */
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.SortedMap;
import java.util.TreeMap;

import com.pelviria.util.RorPolyFitCalculator;
import com.pelviria.util.SoftwareVersionParser;
import com.pelviria.util.exception.DataValidationException;
import com.pelviria.util.model.Unit;
import com.pelviria.util.text.DurationFormat;

/**
 * A caller of the library: prints a RoR curve, a unit conversion, a duration, a version number
 * and a validation summary.
 */
public class Example {

    public static void main(final String[] args) throws Exception {
        // 40 samples, one a second, of a slowly accelerating rise; second 20 is missing.
        final SortedMap<Long, Double> curve = new TreeMap<>();
        for (int t = 0; t < 40; t++) {
            if (t != 20) {
                // At t = 10 the value is 150 + 2 + 0.5 = 152.5. Keys are in milliseconds, so the
                // map holds 39 entries from 0 to 39000, with 20000 left out.
                curve.put(t * 1000L, 150 + 0.2 * t + 0.005 * t * t);
            }
        }
        final RorPolyFitCalculator calculator = new RorPolyFitCalculator(5);
        // Going by the tests, the four numbers are a factor on the per-second rate (60 gives per
        // minute), a smoothing window, a lag of 2 and an offset of 0.
        System.out.println("RoR per minute: " + calculator.calcRor(curve, 60, 3, 2, 0));
        // A single value at 30000 ms with no factor, so it stays per second.
        System.out.println("RoR at 30 s, per second: " + calculator.calcRorAtTime(curve, 30000L, 2, 0));

        System.out.println("100 CELSIUS in FAHRENHEIT: "
                + Unit.FAHRENHEIT.from(new BigDecimal("100"), Unit.CELSIUS, RoundingMode.HALF_UP));

        final DurationFormat durationFormat = DurationFormat.getDurationInstance();
        durationFormat.setPrintMillis(true);
        // 3723004 ms is 1 h, 2 min, 3 s and 4 ms, which the tests expect to print as "1:02:03.004"
        // once millis are on.
        final String duration = durationFormat.format(3723004L);
        System.out.println("3723004 ms: " + duration + ", parsed back: " + durationFormat.parse(duration));

        System.out.println("Version 2.6.2 as a number: "
                + SoftwareVersionParser.forString("2.6.2").getComparableVersionNumber());

        try {
            // Each add call records one error and returns the validator for chaining. Per the
            // tests, check throws a DataValidationException only when at least one error was
            // added, and its message lists the errors grouped by kind.
            DataValidationException.DataValidator.forType(Example.class)
                    .addMissingProperty("name")
                    .addInvalidProperty("weight", -1)
                    .addMissingRelation("Owner")
                    .check();
        } catch (final DataValidationException e) {
            System.out.println(e.getMessage());
        }
    }

}
