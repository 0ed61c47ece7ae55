/*
 * Measurement units as enum constants, each tied to a base unit of its quantity by a decimal
 * factor and an offset, with conversion between any two units that share a base. A conversion goes
 * through the base: the source value has its offset removed and is multiplied by its factor, then
 * divided by the target's factor and given the target's offset, in 16-digit decimal arithmetic.
 * Units with different bases are rejected rather than converted. Optional rounding picks the
 * number of decimals from the target's factor, and split breaks one quantity into whole larger
 * units plus a final remainder.
 */
package com.pelviria.util.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public enum Unit {
    /**
     * A constant built without arguments is the base of its own quantity, with factor 1 and offset
     * 0; the others give how many base units one of them is worth and name their base, which has
     * to be declared above them.
     */
    M3,
    ML("0.000001", M3),
    FL_OZ("0.000030", M3),
    KG,
    G("0.001", KG),
    LBS("0.45359237", KG),
    OZ("0.0283495", KG),

    BARREL15KG("15", KG),
    BOX12_1KG("12.1", KG),
    BOX20KG("20", KG),
    BOX22_7KG("22.7", KG),
    BOX23KG("23", KG),
    BOX24KG("24", KG),
    BOX24_2KG("24.2", KG),
    BOX25KG("25", KG),
    BOX30KG("30", KG),
    BOX34KG("34", KG),
    BOX35KG("35", KG),
    BOX40KG("40", KG),
    BOX50LBS("22.679619", KG),
    BOX65LBS("29.483504", KG),
    BAG4KG("4", KG),
    BAG8KG("8", KG),
    BAG10KG("10", KG),
    BAG15KG("15", KG),
    BAG16KG("16", KG),
    BAG17KG("17", KG),
    BAG20KG("20", KG),
    BAG25KG("25", KG),
    BAG29KG("29", KG),
    BAG30KG("30", KG),
    BAG32KG("32", KG),
    BAG34_5KG("34.5", KG),
    BAG35KG("35", KG),

    BAG45KG("45", KG),
    BAG46KG("46", KG),
    BAG50KG("50", KG),
    BAG59KG("59", KG),
    BAG64KG("64", KG),
    BAG68KG("68", KG),
    BAG69KG("69", KG),
    BAG70KG("70", KG),
    BAG60KG("60", KG),
    BAG62_5KG("62.5", KG),
    BAG50LBS("22.6796185", KG),
    BAG100LBS("45.359237", KG),
    METRIC_TON("1000", KG),
    ARROBA("12.5", KG),
    CARGA("125", KG),
    FANEGA("45.359237", KG),
    QUINTAL("45.359237", KG),
    QQ("55.2", KG),
    QUINTAL_COCO("86.3", KG),
    LATA("13.607771", KG),
    ORIG_LITRE("1", KG),
    ALQUEIRE("60", KG),

    PACKAGE0G("0", KG),
    PACKAGE5G("0.005", KG),
    PACKAGE6G("0.006", KG),
    PACKAGE10G("0.01", KG),
    PACKAGE40G("0.04", KG),
    PACKAGE50G("0.05", KG),
    PACKAGE60G("0.06", KG),
    PACKAGE90G("0.09", KG),
    PACKAGE95G("0.095", KG),
    PACKAGE100G("0.1", KG),
    PACKAGE110G("0.11", KG),
    PACKAGE121G("0.121", KG),
    PACKAGE125G("0.125", KG),
    PACKAGE150G("0.15", KG),
    PACKAGE170G("0.17", KG),
    PACKAGE175G("0.175", KG),
    PACKAGE200G("0.2", KG),
    PACKAGE225G("0.225", KG),
    PACKAGE227G("0.227", KG),
    PACKAGE230G("0.23", KG),
    PACKAGE250G("0.25", KG),
    PACKAGE285G("0.285", KG),
    PACKAGE300G("0.3", KG),
    PACKAGE310G("0.31", KG),
    PACKAGE333G("0.333", KG),
    PACKAGE340G("0.34", KG),
    PACKAGE350G("0.35", KG),
    PACKAGE380G("0.38", KG),
    PACKAGE400G("0.4", KG),
    PACKAGE500G("0.5", KG),
    PACKAGE750G("0.75", KG),
    PACKAGE950G("0.95", KG),

    PACKAGE1KG("1", KG),
    PACKAGE1_5KG("1.5", KG),
    PACKAGE2KG("2", KG),
    PACKAGE2_5KG("2.5", KG),
    PACKAGE2_72KG("2.72", KG),
    PACKAGE2_8KG("2.8", KG),
    PACKAGE3KG("3", KG),
    PACKAGE3_5KG("3.5", KG),
    PACKAGE3_6KG("3.6", KG),
    PACKAGE4KG("4", KG),
    PACKAGE5KG("5", KG),
    PACKAGE6KG("6", KG),
    PACKAGE7KG("7", KG),
    PACKAGE8KG("8", KG),
    PACKAGE9KG("9", KG),
    PACKAGE10KG("10", KG),
    PACKAGE14KG("14", KG),
    PACKAGE30KG("30", KG),

    PACKAGE0_5LBS("0.226796", KG),
    PACKAGE1LBS("0.453592", KG),
    PACKAGE1_1LBS("0.498952", KG),
    PACKAGE1_5LBS("0.680389", KG),
    PACKAGE1_75LBS("0.793787", KG),
    PACKAGE2LBS("0.907185", KG),
    PACKAGE2_5LBS("1.133981", KG),
    PACKAGE3LBS("1.360777", KG),
    PACKAGE3_5LBS("1.587573", KG),
    PACKAGE3_75LBS("1.700971", KG),
    PACKAGE3_85LBS("1.746331", KG),
    PACKAGE4LBS("1.814370", KG),
    PACKAGE4_5LBS("2.041166", KG),
    PACKAGE5LBS("2.26796", KG),
    PACKAGE6LBS("2.72155", KG),
    PACKAGE7LBS("3.17514", KG),
    PACKAGE8_5LBS("3.85554", KG),
    PACKAGE10LBS("4.53592", KG),
    PACKAGE15LBS("6.803886", KG),
    PACKAGE16LBS("7.257478", KG),
    PACKAGE30LBS("13.607771", KG),
    PACKAGE50LBS("22.679619", KG),

    PACKAGE1OZ("0.0283495", KG),
    PACKAGE2OZ("0.056699", KG),
    PACKAGE3OZ("0.0850486", KG),
    PACKAGE4OZ("0.113398", KG),
    PACKAGE5OZ("0.141748", KG),
    PACKAGE6OZ("0.170097", KG),
    PACKAGE7OZ("0.198447", KG),
    PACKAGE8OZ("0.226796", KG),
    PACKAGE9OZ("0.255146", KG),
    PACKAGE10OZ("0.283495", KG),
    PACKAGE10_5OZ("0.29767", KG),
    PACKAGE11OZ("0.311845", KG),
    PACKAGE12OZ("0.340194", KG),
    PACKAGE14OZ("0.396893", KG),
    PACKAGE16OZ("0.453592", KG),
    PACKAGE18OZ("0.510291", KG),
    PACKAGE22OZ("0.623690", KG),
    PACKAGE24OZ("0.680389", KG),
    PACKAGE36OZ("1.02058", KG),
    PACKAGE120OZ("3.40194", KG),
    PACKAGE144OZ("4.08233", KG),
    PACKAGE6912OZ("195.95290", KG),

    M,
    CM("0.01", M),
    MM("0.001", M),
    IN("0.0254", M),

    /**
     * Fahrenheit has factor 5/9 and offset 32, so a reading maps to (F - 32) * 5/9; for 212 °F
     * that is 180 * 0.5555555555555556, which rounds to 100 at 16 digits.
     */
    CELSIUS,
    FAHRENHEIT(frac(d("5"), d("9")).toString(), "32", CELSIUS),

    /**
     * Each colour-scale reading is its own base unit, so none of these converts into another.
     */
    AGTRON_GOURMET,
    AGTRON_COMMERCIAL,
    COLORTRACK,
    DIPPER,
    ESPRESSO_VISION,
    KONICA_MINOLTA,
    NEUHAUS_NEOTEC,
    PROBAT_COLORETTE,
    HUNTER_L,
    JAVALYTICS,
    TONINO,
    LIGHTTELLS,
    ROAMI,
    ROASTRITE,

    SECOND,
    HOUR("3600", SECOND),
    MINUTE("60", SECOND),
    MILLISECOND("0.001", SECOND),
    DURATION("1", SECOND),

    HZ,
    RPM(frac(d("1"), d("60")).toString(), HZ),

    PASCAL,
    DEKAPASCAL("10", PASCAL),
    HEKTOPASCAL("100", PASCAL),
    KILOPASCAL("1000", PASCAL),
    PSI("6894.7572798677575", PASCAL),
    BAR("100000", PASCAL),
    MILLIBAR("100", PASCAL),
    INCH_WC("249.1", PASCAL),

    PERCENT,

    /**
     * PPM shares the PERCENT base, so 50 ppm converts to 0.005 percent.
     */
    PPM("0.0001", PERCENT),

    NUMBER,

    VOLT,

    KG_PER_S,
    G_PER_S("0.001", KG_PER_S),
    OZ_PER_S("0.0283495", KG_PER_S),
    M3_PER_S,
    ML_PER_S("0.000001", M3_PER_S),
    FL_OZ_PER_S("0.000030", M3_PER_S),

    S_PER_M,
    US_PER_CM("0.0001", S_PER_M),

    MMOL_PER_L,

    FRENCH_DEGREES("0.101", MMOL_PER_L),

    PH;

    /**
     * Multiplier from this unit to its base, parsed at 16 significant digits, so PSI's longer
     * literal is rounded on construction.
     */
    private final BigDecimal _factor;
    /**
     * Offset in this unit's own terms, subtracted before the factor is applied.
     */
    private final BigDecimal _offset;
    /**
     * A base unit points to itself here, so the field is never null.
     */
    private final Unit _siUnit;

    private static BigDecimal d(String decimal) {
        return new BigDecimal(decimal);
    }

    /**
     * Dividing at DECIMAL64 lets non-terminating ratios such as 5/9 or 1/60 end at 16 digits
     * instead of throwing.
     */
    private static BigDecimal frac(BigDecimal dividend, BigDecimal divisor) {
        return dividend.divide(divisor, MathContext.DECIMAL64);
    }

    private Unit() {
        this("1", "0", null);
    }

    private Unit(String factor, Unit siUnit) {
        this(factor, "0", siUnit);
    }

    private Unit(String factor, String offset, Unit siUnit) {
        this._factor = new BigDecimal(factor, MathContext.DECIMAL64);
        this._offset = new BigDecimal(offset, MathContext.DECIMAL64);
        // A null base means this constant is itself a base; storing this keeps isCompatible and
        // the base checks in from() free of null handling.
        this._siUnit = siUnit != null ? siUnit : this;
    }

    public BigDecimal getFactor() {
        return _factor;
    }

    public BigDecimal getOffset() {
        return _offset;
    }

    public Unit getSiUnit() {
        return _siUnit;
    }

    /**
     * Units are compatible when their bases match: LBS and BAG25KG both reduce to KG, while KG and
     * M3 do not.
     */
    public boolean isCompatible(Unit unit) {
        return _siUnit.equals(unit._siUnit);
    }

    /**
     * Only whole-number values (scale zero or negative) with more than 16 significant digits are
     * rejected; 12345678901234567 throws, while 1.2345678901234567 passes because it has a
     * fractional part.
     */
    private void checkPrecision(BigDecimal value) {
        if (value.precision() > MathContext.DECIMAL64.getPrecision() && value.scale() <= 0) {
            throw new IllegalArgumentException("Precision not supported");
        }
    }

    /**
     * With relative set, both offsets are skipped, which suits differences rather than readings: a
     * rise of 9 °F gives 5 °C, while an absolute 9 °F gives about -12.78 °C.
     */
    public BigDecimal from(BigDecimal value, Unit valueUnit, RoundingMode roundingMode, boolean relative) {
        if (!isCompatible(valueUnit)) {
            throw new IllegalArgumentException("Units not compatible: " + this + " - " + valueUnit);
        }
        // Identical units return the input as it is, skipping rounding, trailing-zero stripping
        // and the precision checks below.
        if (this.equals(valueUnit)) {
            return value;
        }

        checkPrecision(value);
        BigDecimal siValue = value;
        // A source unit that is already the base needs no offset or factor, so the value passes
        // through.
        if (!valueUnit.equals(_siUnit)) {
            if (!relative && !BigDecimal.ZERO.equals(valueUnit._offset)) {
                siValue = siValue.subtract(valueUnit._offset);
            }
            siValue = siValue.multiply(valueUnit._factor, MathContext.DECIMAL64);
            checkPrecision(value);
        }
        BigDecimal result = siValue;
        // When the target is the base the SI value is already the answer; otherwise dividing by
        // the target factor comes before adding its offset, mirroring the order used on the source
        // side.
        if (!this.equals(_siUnit)) {
            result = siValue.divide(_factor, MathContext.DECIMAL64);
            checkPrecision(result);
            if (!relative && !BigDecimal.ZERO.equals(_offset)) {
                result = result.add(_offset);
            }
        }
        if (roundingMode != null) {
            // units with a factor above 1000 keep as many decimals as the factor has digits
            int precision = 3;
            if (_factor != null) {
                if (_factor.compareTo(new BigDecimal("1000")) > 0) {
                    // PSI's factor is about 6894.76 with log10 about 3.84, so four decimals are
                    // kept: PSI.from(100000, PASCAL, HALF_UP) gives 14.5038; KILOPASCAL, at
                    // exactly 1000, stays at three.
                    precision = (int) Math.ceil(Math.log10(_factor.doubleValue()));
                }
            }
            result = result.setScale(precision, roundingMode);
        }
        // Stripping can leave a negative scale, as 1200 becomes 1.2E+3, and zero can come out with
        // any scale; resetting to scale 0 yields plain 1200 and 0.
        result = result.stripTrailingZeros();
        if (result.scale() < 0 || BigDecimal.ZERO.compareTo(result) == 0) {
            result = result.setScale(0);
        }
        checkPrecision(result);
        return result;
    }

    /**
     * Absolute conversion with no rounding, for readings such as temperatures.
     */
    public BigDecimal from(BigDecimal value, Unit valueUnit) {
        return from(value, valueUnit, null, false);
    }

    public BigDecimal from(BigDecimal value, Unit valueUnit, RoundingMode roundingMode) {
        return from(value, valueUnit, roundingMode, false);
    }

    /**
     * Conversion of differences, where offsets must not be applied.
     */
    public BigDecimal fromRelative(BigDecimal value, Unit valueUnit) {
        return from(value, valueUnit, null, true);
    }

    public BigDecimal fromRelative(BigDecimal value, Unit valueUnit, RoundingMode roundingMode) {
        return from(value, valueUnit, roundingMode, true);
    }

    /**
     * Breaks a value given in this unit into parts in the listed units, largest first; every part
     * but the last is truncated to a whole number, and its worth in this unit is subtracted before
     * the next. SECOND.split(3725, HOUR, MINUTE, SECOND) gives 1, 2 and 5: 3725 s is 1.03 h,
     * leaving 125 s, which is 2.08 min, leaving 5 s. Each listed unit must share this unit's base,
     * and an empty list gives an empty array.
     */
    public BigDecimal[] split(BigDecimal value, Unit... units) {
        BigDecimal remainder = value;
        BigDecimal[] values = new BigDecimal[units.length];
        for (int i = 0; i < units.length; i++) {
            BigDecimal unitValue = units[i].from(remainder, this);
            // The last part is not truncated, so it absorbs whatever fraction is left.
            if (i < units.length - 1) {
                unitValue = unitValue.setScale(0, RoundingMode.DOWN);
            }
            values[i] = unitValue;
            // The truncated part is converted back into this unit before subtracting, so the
            // remainder always stays in this unit for the next conversion.
            remainder = remainder.subtract(from(unitValue, units[i]));
        }
        return values;
    }
}
