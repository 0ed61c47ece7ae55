/*
 * Checks the RoR calculator against a quadratic curve whose lag-2 rate is known exactly. It covers
 * full curves, single points, gaps in the samples, an interpolated missing second, the offset and
 * the smoothing window. Samples are keyed in milliseconds with jitter, yet results are expected on
 * whole seconds, so the calculator must map samples onto seconds. Constructor and argument checks
 * are included.
 */
package com.pelviria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class RorPolyFitCalculatorTest {

    /**
     * Tolerance for floating-point comparisons of the expected rates.
     */
    private static final double DELTA = 1e-9;

    /**
     * T(t) = 20 + 0.5 t + 0.01 t^2 at the seconds from..to, keyed in ms with up to 399 ms jitter.
     */
    private static SortedMap<Long, Double> curve(final int from, final int to) {
        final SortedMap<Long, Double> curve = new TreeMap<>();
        for (int t = from; t <= to; t++) {
            // The jitter (t * 137) % 400 stays below 400 ms. At t = 3 it is 411 % 400 = 11, giving
            // key 3011.
            curve.put(t * 1000L + (t * 137) % 400, 20 + 0.5 * t + 0.01 * t * t);
        }
        return curve;
    }

    /**
     * The per-second RoR with lag 2: (T(t) - T(t - 2)) / 2.
     */
    private static double ror(final double t) {
        // (T(t) - T(t - 2)) / 2 = (1 + 0.01 (4t - 4)) / 2 = 0.5 + 0.01 (2t - 2). At t = 30 this is
        // 1.08.
        return 0.5 + 0.01 * (2 * t - 2);
    }

    @Test
    void rorCurve() {
        final RorPolyFitCalculator calculator = new RorPolyFitCalculator(5);
        final SortedMap<Long, Double> ror = calculator.calcRor(curve(0, 40), 2, 0);
        // Samples from 0 s to 40 s with lag 2 give values only from 2 s to 40 s, which is 39 in
        // all.
        assertEquals(39, ror.size());
        for (int t = 2; t <= 40; t++) {
            assertEquals(ror(t), ror.get(t * 1000L), DELTA);
        }
        // A factor of 60 turns the per-second value into a per-minute one, and a smoothing window
        // of 1 leaves it unchanged.
        assertEquals(60 * ror(30), calculator.calcRor(curve(0, 40), 60, 1, 2, 0).get(30000L), DELTA);

        // A constructor argument of 2 is rejected, and so are a zero factor, a zero smoothing
        // window and a zero lag.
        assertThrows(IllegalArgumentException.class, () -> new RorPolyFitCalculator(2));
        assertThrows(IllegalArgumentException.class, () -> calculator.calcRor(curve(0, 40), 0, 1, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> calculator.calcRor(curve(0, 40), 1, 0, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> calculator.calcRor(curve(0, 40), 1, 1, 0, 0));
    }

    @Test
    void rorAtTime() {
        final RorPolyFitCalculator calculator = new RorPolyFitCalculator(5);
        assertEquals(ror(30), calculator.calcRorAtTime(curve(0, 40), 30000L, 2, 0), DELTA);
        // 41000 ms lies past the last sample at 40 s, so there is no value.
        assertNull(calculator.calcRorAtTime(curve(0, 40), 41000L, 2, 0));
    }

    @Test
    void sparseWindowWithGapOfTenSecondsGivesNull() {
        // With 15, a gap from 20 s to 30 s gives no value at 30 s, while a gap from 20 s to 29 s
        // still gives one at 29 s. The gap limit therefore lies between those two spacings.
        final RorPolyFitCalculator calculator = new RorPolyFitCalculator(15);
        final SortedMap<Long, Double> tenSecondGap = curve(0, 20);
        tenSecondGap.putAll(curve(30, 45));
        assertNull(calculator.calcRorAtTime(tenSecondGap, 30000L, 2, 0));
        final SortedMap<Long, Double> nineSecondGap = curve(0, 20);
        nineSecondGap.putAll(curve(29, 45));
        assertNotNull(calculator.calcRorAtTime(nineSecondGap, 29000L, 2, 0));
    }

    @Test
    void missingSecondIsInterpolatedButGetsNoValue() {
        final SortedMap<Long, Double> curve = curve(0, 40);
        // The key must carry the same jitter as in curve, 20000 + 2740 % 400 = 20340, or the
        // removal would miss.
        curve.remove(20000L + (20 * 137) % 400);
        final SortedMap<Long, Double> ror = new RorPolyFitCalculator(5).calcRor(curve, 2, 0);
        assertFalse(ror.containsKey(20000L));
        // without the interpolated second, 22 s would have neither a full window nor a difference
        assertTrue(ror.containsKey(22000L));
        assertEquals(ror(30), ror.get(30000L), DELTA);
    }

    @Test
    void offsetAppliesToTheFitButNotToTheRawDifferenceNearTheStart() {
        // The last argument, 1, is the offset.
        final SortedMap<Long, Double> ror = new RorPolyFitCalculator(5).calcRor(curve(0, 40), 2, 1);
        // 3 s has only two differences before it: the raw one at 3 s is used
        assertEquals(ror(3), ror.get(3000L), DELTA);
        // 10 s has a full window: the fit is read one second ahead
        assertEquals(ror(11), ror.get(10000L), DELTA);
    }

    @Test
    void smoothingWindowTwoAveragesNeighbours() {
        // A window of 2 averages a second with the one before it, as the 10 s assert shows. At 2
        // s, the first second with a value, nothing comes before, so that value stays as it is.
        final SortedMap<Long, Double> ror = new RorPolyFitCalculator(5).calcRor(curve(0, 40), 1, 2, 2, 0);
        assertEquals(ror(2), ror.get(2000L), DELTA);
        assertEquals((ror(9) + ror(10)) / 2, ror.get(10000L), DELTA);
    }

}
