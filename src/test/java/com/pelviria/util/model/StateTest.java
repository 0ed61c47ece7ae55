/*
 * Checks State.byCountry. Canada has 13 states starting with Alberta and the US has 57, a country
 * without states gets an empty list, and toString joins the country-prefixed code with the name.
 */
package com.pelviria.util.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StateTest {

  @Test
  void statesOfACountry() {
    final List<State> states = State.byCountry(Country.CA);
    assertEquals(13, states.size());
    assertEquals(State.CA_AB, states.get(0));
    assertEquals("CA-AB Alberta", states.get(0).toString());
    assertEquals("AB", states.get(0).getAbbreviation());
    assertEquals(Country.CA, states.get(0).getCountry());
    assertEquals(57, State.byCountry(Country.US).size());
    assertTrue(State.byCountry(Country.DE).isEmpty());
  }

}
