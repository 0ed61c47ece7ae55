/*
 * Checks the conversion between dotted version strings and one comparable long. The minor version
 * and the revision each take four decimal digits, and the major version takes the digits above
 * them.
 */
package com.pelviria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SoftwareVersionParserTest {

    @Test
    void versionStringToNumberAndBack() {
        final SoftwareVersionParser parsed = SoftwareVersionParser.forString("2.6.2");
        // 2 × 10^8 + 6 × 10^4 + 2 = 200060002.
        assertEquals(200060002L, parsed.getComparableVersionNumber());
        assertEquals(2, parsed.getMajorVersion());
        assertEquals(6, parsed.getMinorVersion());
        assertEquals(2, parsed.getRevision());
        assertEquals("2.6.2", SoftwareVersionParser.forNumber(200060002L).getVersionString());
        // Parts left out count as zero.
        assertEquals(200000000L, SoftwareVersionParser.forString("2").getComparableVersionNumber());

        // Rejected inputs: four parts, a non-numeric part, and 10^12, whose major version would be
        // 10000.
        assertThrows(IllegalArgumentException.class, () -> SoftwareVersionParser.forString("1.2.3.4"));
        assertThrows(IllegalArgumentException.class, () -> SoftwareVersionParser.forString("1.x"));
        assertThrows(IllegalArgumentException.class, () -> SoftwareVersionParser.forNumber(1000000000000L));
    }

    @Test
    void trailingZeroPartsAreDropped() {
        assertEquals("2.6", SoftwareVersionParser.forNumber(200060000L).getVersionString());
        assertEquals("2", SoftwareVersionParser.forNumber(200000000L).getVersionString());
        assertEquals("2.0.3", SoftwareVersionParser.forNumber(200000003L).getVersionString());
        // 999900000000 / 10^8 = 9999, which is accepted, while 10^12 above is not.
        assertEquals(9999, SoftwareVersionParser.forNumber(999900000000L).getMajorVersion());
    }

    @Test
    void numbersFollowVersionOrder() {
        // 2.10 gives 200100000 and 2.9.9999 gives 200099999, so numeric order follows version
        // order even where string order would not.
        assertTrue(SoftwareVersionParser.forString("2.10").getComparableVersionNumber()
                > SoftwareVersionParser.forString("2.9.9999").getComparableVersionNumber());
    }

}
