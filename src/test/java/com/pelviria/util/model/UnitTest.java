/*
 * Checks Unit conversions between compatible units, relative conversions without offsets, rounding
 * that follows the target unit, a unit with a zero factor, and splitting a value into parts across
 * several units.
 */
package com.pelviria.util.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.jupiter.api.Test;

class UnitTest {

    private static BigDecimal d(final String value) {
        return new BigDecimal(value);
    }

    @Test
    void convertBetweenCompatibleUnits() {
        assertEquals(d("212"), Unit.FAHRENHEIT.from(d("100"), Unit.CELSIUS, RoundingMode.HALF_UP));
        assertEquals(d("100"), Unit.CELSIUS.from(d("212"), Unit.FAHRENHEIT));
        // A relative conversion scales a difference without the 32-degree offset: 10 × 9/5 = 18.
        // The absolute conversion of 100 gives 212.
        assertEquals(d("18"), Unit.FAHRENHEIT.fromRelative(d("10"), Unit.CELSIUS, RoundingMode.HALF_UP));
        assertEquals(d("-10"), Unit.CELSIUS.fromRelative(d("-18"), Unit.FAHRENHEIT));
        assertEquals(d("3600"), Unit.SECOND.from(d("1"), Unit.HOUR));
        assertTrue(Unit.LBS.isCompatible(Unit.BAG60KG));
        assertFalse(Unit.KG.isCompatible(Unit.M3));
        // Converting between incompatible kinds throws IllegalArgumentException rather than
        // returning a value.
        assertThrows(IllegalArgumentException.class, () -> Unit.KG.from(d("1"), Unit.M3));
        assertEquals(d("1"), Unit.M3_PER_S.from(d("1000000"), Unit.ML_PER_S));
        // The result is 0.03, although 1000 fluid ounces come to just under 0.03 m³, so this
        // two-argument form also rounds.
        assertEquals(d("0.03"), Unit.M3_PER_S.from(d("1000"), Unit.FL_OZ_PER_S));
        assertFalse(Unit.KG_PER_S.isCompatible(Unit.ML_PER_S));
    }

    @Test
    void roundingDecimalsFollowTheTargetFactor() {
        // 1 kg is about 2.2046 lbs, which comes out here with three decimals.
        assertEquals(d("2.205"), Unit.LBS.from(d("1"), Unit.KG, RoundingMode.HALF_UP));
        // 1 Pa is exactly 10^-5 bar. In psi it is about 0.000145, which comes out with four
        // decimals as 0.0001.
        assertEquals(d("0.00001"), Unit.BAR.from(d("1"), Unit.PASCAL, RoundingMode.HALF_UP));
        assertEquals(d("0.0001"), Unit.PSI.from(d("1"), Unit.PASCAL, RoundingMode.HALF_UP));
        // the same unit returns the value untouched, not rounded or stripped
        assertEquals(d("1.23456"), Unit.KG.from(d("1.23456"), Unit.KG, RoundingMode.HALF_UP));
    }

    @Test
    void zeroFactorUnit() {
        // Converting into the zero-factor unit throws ArithmeticException, while converting out of
        // it gives 0.
        assertThrows(ArithmeticException.class, () -> Unit.PACKAGE0G.from(d("1"), Unit.KG));
        assertEquals(d("0"), Unit.KG.from(d("5"), Unit.PACKAGE0G));
    }

    @Test
    void splitIntoParts() {
        // 3725 s is 1 h, 2 min and 5 s: each part takes whole units, and the last part keeps the
        // remainder.
        assertArrayEquals(new BigDecimal[] { d("1"), d("2"), d("5") },
                Unit.SECOND.split(d("3725"), Unit.HOUR, Unit.MINUTE, Unit.SECOND));
        // With no seconds part, the remaining 150 s stay in the last unit as 2.5 minutes.
        assertArrayEquals(new BigDecimal[] { d("1"), d("2.5") }, Unit.SECOND.split(d("3750"), Unit.HOUR, Unit.MINUTE));
        // No target units give an empty array.
        assertEquals(0, Unit.SECOND.split(d("3725")).length);
    }

}
