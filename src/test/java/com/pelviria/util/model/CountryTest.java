/*
 * Checks the Country enum: lookup by two- and three-letter codes, numeric codes, the order of all,
 * and a filter that matches countries by names taken from a message map.
 */
package com.pelviria.util.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CountryTest {

  @Test
  void lookupAndFilterByTranslatedNames() {
    assertEquals(Arrays.asList(Country.values()), new ArrayList<>(Country.all()));
    assertEquals(Country.DE, Country.forIso2("de"));
    // Lookup ignores case, so "de" and "usa" both resolve.
    assertEquals(Country.US, Country.forIso3("usa"));
    assertEquals("DEU", Country.DE.getIso3());
    assertEquals("020", Country.AD.getIsoNum());
    // The two lookups differ on failure: an unknown three-letter code gives null, while an unknown
    // two-letter code throws.
    assertNull(Country.forIso3("XYZ"));
    assertThrows(IllegalArgumentException.class, () -> Country.forIso2("XY"));

    // Keys are "Country." followed by the two-letter code, and each value is the English country
    // name from the JDK's Locale data.
    final Map<String, String> messages = new HashMap<>();
    for (final Country country : Country.values()) {
      messages.put("Country." + country.getIso2(),
          new Locale("", country.getIso2()).getDisplayCountry(Locale.ENGLISH));
    }
    // Matching ignores case and finds "GERM" inside "Germany". "niger" matches both Niger and
    // Nigeria, which come back with NE before NG.
    assertEquals(Arrays.asList(Country.DE), new ArrayList<>(Country.filter("GERM", messages)));
    assertEquals(Arrays.asList(Country.NE, Country.NG), new ArrayList<>(Country.filter("niger", messages)));
  }

  @Test
  void allSortedByComparator() {
    final List<Country> sorted = new ArrayList<>(Country.all(Comparator.comparing(Country::getIso3)));
    assertEquals(Country.values().length, sorted.size());
    // Sorted by three-letter code, AW comes first and ZW last.
    assertEquals(Country.AW, sorted.get(0));
    assertEquals(Country.ZW, sorted.get(sorted.size() - 1));
  }

}
