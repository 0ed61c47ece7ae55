package com.pelviria.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polynomial fitting based RoR (rate-of-rise) calculator. Allows calculation of momentary or
 * smoothed curve Ror.
 *
 */
public class RorPolyFitCalculator {

    /**
     * createVandermondeMatrix only fills three columns, so the fit is quadratic whatever this
     * value is.
     */
    private static final int DEGREE = 2;

    /**
     * Below 70% point coverage in the check window, the window is scanned for gaps of
     * CHECK_WINDOW_MAX_GAP seconds or more.
     */
    private static final double CHECK_WINDOW_COUNT_RATIO = 0.7;
    private static final int CHECK_WINDOW_MAX_GAP = 10;

    private static final Logger logger = LoggerFactory.getLogger(RorPolyFitCalculator.class);


    private final int windowLength;
    private final RealMatrix matrix;

    /**
     * The constructor prepares the calculator with constant-computation required for the
     * polynomial fitting. It should be therefore reused for multiple calculations.
     * @param windowLength the length of the curve segment the curves will be fitted into (not null)
     * @throws IllegalArgumentException if the provided window length is less than 3
     */
    public RorPolyFitCalculator(final int windowLength) {
        // A quadratic has three coefficients, so fewer than three rows would leave the transposed
        // product singular.
        if (windowLength < 3) {
            throw new IllegalArgumentException("windowLength must be >= 3");
        }
        this.windowLength = windowLength;
        final RealMatrix vandermondeMatrix = RorUtil.createVandermondeMatrix(windowLength, DEGREE);
        final RealMatrix transposedMatrix = vandermondeMatrix.transpose();

        // Least-squares projection (V^T V)^-1 V^T, sized 3 x windowLength. It maps a value window
        // straight to polynomial coefficients and is computed once per instance.
        this.matrix = MatrixUtils.inverse(transposedMatrix.multiply(vandermondeMatrix)).multiply(transposedMatrix);
    }

    /**
     * Calculates the difference between two sides of the given interval.
     * @param curve the curve data (not null)
     * @param step the difference interval (not null)
     * @return the differentiated / differenced SortedMap instance (not null)
     */
    private SortedMap<Long, Double> differentiate(final SortedMap<Long, Double> curve, final int step) {
        // Keys are milliseconds on a 1 s grid and step is in seconds. With step 2, the value at
        // 5000 becomes value(5000) - value(3000).
        final SortedMap<Long, Double> result = new TreeMap<>();
        for (final Long time : curve.keySet()) {
            // The first step seconds have no earlier partner and produce no entry. Missing
            // partners are skipped too.
            if (time - curve.firstKey() >= (step * 1000)) {
                final Double currentValue = curve.get(time);
                final Double diffValue = curve.get(time - (step * 1000));
                if (currentValue != null && diffValue != null) {
                    result.put(time, currentValue - diffValue);
                }
            }
        }
        return result;
    }

    private Double calcRorValue(
            final NavigableMap<Long, Double> curve,
            final Supplier<SortedMap<Long, Double>> curveFiller,
            final long time,
            final int interval,
            final int lag,
            final int offset) {
        // The sparsity check runs on the unfilled curve before the filler does any work.
        if (!canCalculateRor(curve, lag, time)) {
            return null;
        }

        final SortedMap<Long, Double> filledCurve = curveFiller.get();
        if (filledCurve == null) {
            return null;
        }

        final SortedMap<Long, Double> diffCurve = differentiate(filledCurve, lag);
        // Up to windowLength difference points ending at time; the +1000 makes time inclusive.
        // With windowLength 5 and time 10000, this covers keys 6000..10000.
        final SortedMap<Long, Double> windowCurve = diffCurve.subMap(
                time  - (windowLength - 1L) * 1000, time + 1000L);
        // Near the curve start a full window is unavailable, so the raw difference at time is used
        // instead, or null if there is none.
        if (windowCurve.size() < windowLength) {
            final Double diffValue = windowCurve.get(time);
            return diffValue == null ? null : Double.valueOf(diffValue * interval / lag);
        }
        // The values come in ascending key order, so the last element sits at x = 0, which is time
        // itself.
        final double[] window = windowCurve.values().stream().mapToDouble(e -> e).toArray();

        // The difference spans lag seconds, so *interval/lag rescales it to interval seconds. A
        // difference of 1.0 with lag 2 and interval 60 gives 30.0.
        return polyFit(window, offset) * interval / lag;
    }

    private boolean canCalculateRor(final NavigableMap<Long, Double> curve, final int lag, final long time) {
        // If the gap is too big, just ignore the value
        final int checkWindowLength = windowLength + lag;
        final long checkWindowStart = time  - (checkWindowLength - 1L) * 1000;
        final Collection<Long> checkWindow = curve.subMap(checkWindowStart, time + 1000L)
                .entrySet()
                .stream()
                .filter(e -> e.getValue() != null)
                .map(Map.Entry::getKey)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        final long checkWindowSize = checkWindow.size();
        // Example: windowLength 5 and lag 2 give 7 slots. Four present points make 0.57, which
        // triggers the gap scan.
        if (checkWindowSize / (double)checkWindowLength < CHECK_WINDOW_COUNT_RATIO) {
            // The scan starts at the window start, clamped to 0, so a leading gap also counts.
            Long previousTime = Math.max(0L, checkWindowStart);
            // Adding time also catches a trailing gap. The set keeps it from being counted twice,
            // since time is the largest key.
            checkWindow.add(time);

            for (final Long currentTime : checkWindow) {
                final long timeDelta = currentTime - previousTime;
                if (timeDelta >= CHECK_WINDOW_MAX_GAP * 1000L) {
                    return false;
                }
                previousTime = currentTime;
            }
        }
        return true;
    }

    /**
     * Fits the value window into a polynomial function and calculates the value of the fitted
     * polynomial function at the provided value offset.
     * @param window the ordered value window around the offset in question (not null)
     * @param offset the value offset
     * @return the calculated value of the polynomial function at the provided value offset
     */
    private double polyFit(final double[] window, final int offset) {
        // Get polynomial coefficients from the value window
        final double[] coeff = matrix.operate(window);
        // Calculate the value with the newly defined polynomial function
        final PolynomialFunction polynomial = new PolynomialFunction(coeff);
        return polynomial.value(offset);
    }

    /**
     * Returns the length of the window being used for calculation of the momentary RoR values
     * @return the length of the window being used for calculation of the momentary RoR values
     */
    public int getWindowLength() {
        return windowLength;
    }

    /**
     * Calculates the curve rate-of-rise (RoR) at one given time. The RoR is the curve "speed".
     * @param curve the original curve data as temperature time-series (not null)
     * @param time the rate-of-rise calculation time (not null)
     * @param lag the size of the sampling lag (not null and > 0)
     * @param offset the rate-of-rise calculation offset to filter out (not null and > 0)
     * @return the calculated RoR value, if one could be calculated or null, if it couldn't.
     *          Null will be returned when the data around the given time is too sparse and
     *          contains a gap of CHECK_WINDOW_MAX_GAP seconds or more.
     */
    public Double calcRorAtTime(final SortedMap<Long, Double> curve, final long time, final int lag, final int offset) {
        final NavigableMap<Long, Double> normalizedCurve = RorUtil.normalizeValues(curve);
        final Supplier<SortedMap<Long, Double>> curveFiller = () -> {
            // Only a slice reaching windowLength + lag seconds before time is filled. If no
            // earlier key exists, the slice starts at 0.
            Long startKey = normalizedCurve.floorKey(time - (windowLength + lag) * 1000L);
            startKey = (startKey == null) ? 0L : startKey;
            final Long endKey = normalizedCurve.ceilingKey(time);
            // When time lies beyond the last sample, no value is calculated.
            if (endKey == null) {
                return null;
            }
            final SortedMap<Long, Double> windowCurve =
                    normalizedCurve.subMap(startKey, endKey + 1000L);
            return RorUtil.fillValueGaps(windowCurve);
        };
        // An interval of 1 gives the RoR per second.
        return calcRorValue(normalizedCurve, curveFiller, time, 1, lag, offset);
    }

    /**
     * Calculates the curve RoR (rate-of-rise) for the given curve. The RoR is the curve "speed".
     * @param curve the original curve data as temperature time-series (not null)
     * @param interval the length of the calculated RoR interval in seconds (usually 60 - calculates
     *                  RoR's per minute)
     * @param smoothingWindow the window length to be used in the moving average-based smoothing.
     *                      If not smoothed, pass in 1.
     * @param lag the size of the sampling lag (not null and > 0)
     * @param offset the rate-of-rise calculation offset to filter out (not null and > 0)
     * @return the calculated RoR curve (temperature difference per time-interval time-series curve)
     */
    public SortedMap<Long, Double> calcRor(final SortedMap<Long, Double> curve,
                                           final int interval,
                                           final int smoothingWindow,
                                           final int lag,
                                           final int offset) {
        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be > 0");
        }
        if (smoothingWindow <= 0) {
            throw new IllegalArgumentException("smoothingWindow must be > 0");
        }
        if (lag <= 0) {
            throw new IllegalArgumentException("lag must be > 0");
        }
        final NavigableMap<Long, Double> normalizedCurve = RorUtil.normalizeValues(curve);
        final SortedMap<Long, Double> filledCurve = RorUtil.fillValueGaps(normalizedCurve);
        final SortedMap<Long, Double> rorCurve = new TreeMap<>();

        // RoR values are produced only at measured seconds, never at interpolated ones. One filled
        // curve is shared by all iterations.
        for (final Long time : normalizedCurve.keySet()) {
            final Double rorValue = calcRorValue(normalizedCurve, () -> filledCurve,  time, interval, lag, offset);
            if (rorValue != null) {
                rorCurve.put(time, rorValue);
            }
        }
        // Smoothing runs on the finished RoR curve, not on the temperatures.
        return RorUtil.movingAverage(rorCurve, smoothingWindow);
    }

    /**
     * Calculates the curve RoR (rate-of-rise) for the given curve. The RoR is the curve "speed".
     * Calculates RoR's per second. The RoR is not smoothed.
     * @param curve the original curve data as temperature time-series (not null)
     * @param lag the size of the sampling lag (not null and > 0)
     * @param offset the rate-of-rise calculation offset to filter out (not null and > 0)
     * @return the calculated RoR curve (temperature difference per time-interval time-series curve)
     */
    public SortedMap<Long, Double> calcRor(final SortedMap<Long, Double> curve,
                                           final int lag,
                                           final int offset) {
        return calcRor(curve, 1, 1, lag, offset);
    }

}
