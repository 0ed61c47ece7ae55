package com.pelviria.util;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealMatrixFormat;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal utilities used for rate of rise ROR graph curve calculation. Helps filter, normalize
 * and query rate of rise data.
 *
 */
public final class RorUtil {

    private static final Logger logger = LoggerFactory.getLogger(RorUtil.class);


    private RorUtil() {

    }

    /**
     * Fills gaps detected in the value curve. Uses linear interpolation in order to fill the gap,
     * ignores the values outside the gap and therefore does not change the introduced gap values.
     * @param vals the values to be filled up (not null)
     * @return the same values filled up with interpolated values (not null)
     */
    static SortedMap<Long, Double> fillValueGaps(final SortedMap<Long, Double> vals) {
        // An empty input is returned as the same instance.
        if (vals.isEmpty()) {
            return vals;
        }

        final SortedMap<Long, Double> resultVals = new TreeMap<>();
        // iterate over all expected values
        for (long i = vals.firstKey(); i <= vals.lastKey(); i += 1000L) {
            final Double currentValue = vals.get(i);
            if (currentValue == null) {
                // get the endpoints of the interpolation
                // delta is always constant
                final Double startPoint = vals.get(i - 1000L);
                // endPoint is the first not null value after this point
                if (startPoint != null) {
                    final Map.Entry<Long, Double> endPointEntry =
                            vals.subMap(i, vals.lastKey() + 1000L).entrySet().stream()
                                    .filter(e -> e.getValue() != null)
                                    .findFirst().orElse(null);
                    // If no later value exists, the gap is left unfilled.
                    if (endPointEntry == null || endPointEntry.getValue() == null) { // data end
                        continue;
                    }
                    final Double endPoint = endPointEntry.getValue();
                    // Example: 10.0 at 1000 and 16.0 at 4000. There are 2 missing points, each
                    // step is 6/3 = 2, giving 12.0 at 2000 and 14.0 at 3000.
                    final long missingPoints = ((endPointEntry.getKey() - i) / 1000L);
                    // Setting i = j leaves the outer loop resuming at the end point, so filled
                    // keys are not revisited.
                    for (long j = i, k = 1; j < endPointEntry.getKey(); i = j, j += 1000L, k++) {
                        // interpolate all missing values based on the endpoints
                        final Double missingVal = startPoint + ((endPoint - startPoint)
                                / (missingPoints + 1)) * k;
                        resultVals.put(j, missingVal);
                    }
                }
            } else {
                resultVals.put(i, currentValue);
            }
        }

        return resultVals;
    }

    /**
     * Normalizes a temperature value curve. Normalization is to align all temperature values to
     * 1s points. Null values are dropped; if several values fall onto the same point, the first
     * one is kept.
     * @param vals value curve (not null)
     * @return Normalized curve
     */
    static NavigableMap<Long, Double> normalizeValues(final SortedMap<Long, Double> vals) {
        // Floors keys to whole seconds, so 2500 becomes 2000. Integer division truncates, so -1500
        // becomes -1000.
        return transformCurve(vals, e -> (e.getKey() / 1000) * 1000L, Map.Entry::getValue);
    }

    /**
     * Creates a moving average-smoothed curve out of the given curve. An "infinitely" big
     * moving average window will produce the average over the whole curve. A moving average
     * window of size one produces exactly the same curve. Filled-up gaps (as produced by
     * fillValueGaps) are included in the smoothing process as having a normal value.
     * @param curve the input curve (not null)
     * @param movingAvgWindow the size of the smoothing window in time units (int) (not null, > 0)
     * @return the smoothed sorted curve (or the original curve, if the moving average window is
     *          1 or the given curve is empty, not null)
     */
    static SortedMap<Long, Double> movingAverage(final SortedMap<Long, Double> curve,
                                                                    final int movingAvgWindow) {
        // A window of 1 returns the same instance unchanged.
        if (movingAvgWindow == 1 || curve.isEmpty()) {
            return curve;
        }
        // Gap seconds are fed with interpolated values so the window spans real seconds. Output is
        // still written only at the original keys.
        final SortedMap<Long, Double> filledCurve = fillValueGaps(curve);
        // Keeps only the latest movingAvgWindow values. Early means cover fewer values.
        final DescriptiveStatistics movingAverage = new DescriptiveStatistics(movingAvgWindow);
        final SortedMap<Long, Double> smoothedRor = new TreeMap<>();
        for (long i = curve.firstKey(); i <= curve.lastKey(); i += 1000L) {
            final Double val = curve.get(i);
            if (val == null) {
                movingAverage.addValue(filledCurve.get(i));
            } else {
                movingAverage.addValue(val);

                smoothedRor.put(i, movingAverage.getMean());
            }
        }
        return smoothedRor;
    }

    private static TreeMap<Long, Double> transformCurve(
            final SortedMap<Long, Double> curve,
            final Function<Map.Entry<Long, Double>, Long> keyMapper,
            final Function<Map.Entry<Long, Double>, Double> valueMapper) {
        // Nulls are dropped before key mapping. On key collisions the first entry in ascending
        // order wins.
        return curve.entrySet().stream()
                .filter(e -> e.getValue() != null)
                .collect(Collectors.toMap(keyMapper, valueMapper, (v1, v2) -> v1, TreeMap::new));
    }

    /**
     * Creates the Vandermonde matrix with one row per window point, of form:
     * [1 x0 x0^2
     * 1 x1 x1^2
     * ...
     * 1 xn-1 xn-1^2]
     * @param windowLength the window length (xn = n - windowLength + 1) (not null)
     * @param degree the polynomial function degree (not null)
     * @return the Vandermonde matrix for the given parameters
     */
    static RealMatrix createVandermondeMatrix(final int windowLength, final int degree) {
        // The matrix width is fixed (3)
        final RealMatrix vanderMatrix = MatrixUtils.createRealMatrix(windowLength, degree + 1);
        // Fill the matrix with its values
        for (int i = 0; i < windowLength; i++) {
            // x runs from -(windowLength-1) up to 0. For windowLength 3 that is -2, -1, 0.
            final double x = -windowLength + i + 1;
            vanderMatrix.addToEntry(i, 0, 1D);
            vanderMatrix.addToEntry(i, 1, x);
            vanderMatrix.addToEntry(i, 2, Math.pow(x, 2));
        }
        // The guard skips the string formatting when tracing is off.
        if (logger.isTraceEnabled()) {
            logger.trace("Vandermonde matrix created: " + matrixToString(vanderMatrix));
        }
        return vanderMatrix;
    }

    private static String matrixToString(final RealMatrix matrix) {
        final RealMatrixFormat matrixFormat =
                new RealMatrixFormat("{\n", "\n}", "  { ", " },", "\n", ", ",
                        new DecimalFormat("###"));

        // Widens the space before one- and two-digit numbers so the matrix columns line up.
        return matrixFormat.format(matrix)
                .replaceAll(" (\\d{1}[^\\d])", StringUtils.leftPad("$1", 5))
                .replaceAll(" (\\d{2}[^\\d])", StringUtils.leftPad("$1", 4));
    }

}
