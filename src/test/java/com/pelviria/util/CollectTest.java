/*
 * Checks the Collect helpers: first, last and unique over lists, sets, plain iterables and
 * iterators; lookup of the nearest key in a sorted map within a maximum deviation; and sum and
 * average of doubles, including the empty cases.
 */
package com.pelviria.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class CollectTest {

    @Test
    void firstUniqueAndLast() {
        final List<String> list = Arrays.asList("a", "b", "c");
        final LinkedHashSet<String> set = new LinkedHashSet<>(list);
        // A method reference yields an Iterable that is neither a List nor a Collection, so last
        // is tested on input with no size and no index.
        final Iterable<String> iterable = set::iterator;
        assertEquals("a", Collect.first(list));
        assertEquals("a", Collect.first(set));
        assertEquals("c", Collect.last(list));
        assertEquals("c", Collect.last(iterable));
        assertEquals("c", Collect.last(list.iterator()));
        // An exhausted iterator yields null rather than throwing.
        assertNull(Collect.last(Collections.<String>emptyList().iterator()));
        assertEquals("x", Collect.unique(Collections.singleton("x")));
        // unique gives null for an empty collection and throws IllegalArgumentException for more
        // than one element, as the next two asserts require for both a list and a set.
        assertNull(Collect.unique(Collections.emptyList()));
        assertThrows(IllegalArgumentException.class, () -> Collect.unique(list));
        assertThrows(IllegalArgumentException.class, () -> Collect.unique(set));
    }

    @Test
    void proximateKey() {
        final SortedMap<Long, String> map = new TreeMap<>();
        map.put(10L, "a");
        map.put(20L, "b");
        map.put(40L, "c");
        assertEquals(20L, Collect.proximate(map, 20L, 0L));
        // the nearer side wins
        assertEquals(10L, Collect.proximate(map, 13L, 5L));
        assertEquals(20L, Collect.proximate(map, 17L, 5L));
        // on a tie the successor wins
        assertEquals(40L, Collect.proximate(map, 30L, 10L));
        // a deviation equal to the maximum is accepted, a larger one is not
        assertEquals(40L, Collect.proximate(map, 45L, 5L));
        assertEquals(10L, Collect.proximate(map, 5L, 5L));
        // 46 is 6 beyond 40. At 30 with a limit of 9, both neighbours are 10 away, so neither
        // qualifies.
        assertNull(Collect.proximate(map, 46L, 5L));
        assertNull(Collect.proximate(map, 30L, 9L));
    }

    @Test
    void sumAndAverage() {
        assertEquals(6.0, Collect.sum(Arrays.asList(1.0, 2.0, 3.0)));
        assertEquals(2.0, Collect.avg(Arrays.asList(1.0, 2.0, 3.0)));
        // An empty list averages to NaN rather than throwing.
        assertTrue(Collect.avg(Collections.emptyList()).isNaN());
    }

}
