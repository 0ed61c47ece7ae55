package com.pelviria.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

/**
 * A helper class for collections.
 */
public abstract class Collect {

    /**
     * An empty collection gives null, as does a null first element. "First" follows the
     * collection's own iteration order.
     */
    public static <T> T first(final Collection<T> collection) {
        if (!collection.isEmpty()) {
            return collection.iterator().next();
        }
        return null;
    }

    /**
     * Reads index 0 directly instead of creating an iterator. An empty list gives null.
     */
    public static <T> T first(final List<T> list) {
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Only more than one element throws. An empty collection gives null rather than an exception.
     */
    public static <T> T unique(final Collection<T> collection) {
        if (collection.size() > 1) {
            throw new IllegalArgumentException("Collection size > 1");
        }
        return first(collection);
    }

    public static <T> T unique(final List<T> list) {
        if (list.size() > 1) {
            throw new IllegalArgumentException("Collection size > 1");
        }
        return first(list);
    }

    public static <T> T last(final List<T> list) {
        if (!list.isEmpty()) {
            return list.get(list.size() - 1);
        }
        return null;
    }

    /**
     * A List is read by index. Any other Iterable is walked to its end.
     */
    public static <T> T last(final Iterable<T> iterable) {
        if (iterable instanceof List) {
            return last((List<T>)iterable);
        }
        return last(iterable.iterator());
    }

    /**
     * Consumes the iterator. Null means either no elements or a null last element.
     */
    public static <T> T last(final Iterator<T> iterator) {
        if (!iterator.hasNext()) {
            return null;
        }
        T current;
        do {
            current = iterator.next();
        } while (iterator.hasNext());
        return current;
    }

    /**
     * Finds the proximate numerical key in the given sorted map, i.e. if the key is not there it
     * will find the key that is the one nearest in value. If the nearest value is too far (over
     * the provided maximum deviation), no proximate number will be found.
     * @param map the sorted map input data structure (not null)
     * @param key the key search (not null)
     * @param maxDeviation the maximum deviation (not null)
     * @return key the proximate numerical key or null
     */
    public static Long proximate(final SortedMap<Long, ?> map, final Long key, final Long maxDeviation) {
        // Try to find the key / direct hit
        if (map.containsKey(key)) {
            return key;
        }

        // Get the next smaller and bigger elements
        Long predecessor = null;
        Long successor = null;
        long deviationPredecessor = 0L;
        long deviationSuccessor = 0L;
        // headMap excludes key, and tailMap includes it. The key is known to be absent here, so
        // the successor is always strictly greater than key.
        final SortedMap<Long, ?> headMap = map.headMap(key);
        if (!headMap.isEmpty()) {
            predecessor = headMap.lastKey();
            // Check if the current deviation is within the allowed range
            deviationPredecessor = key - predecessor;
            // A deviation exactly equal to maxDeviation is still accepted.
            if (deviationPredecessor > maxDeviation) {
                predecessor = null;
                deviationPredecessor = 0L;
            }
        }
        final SortedMap<Long, ?> tailMap = map.tailMap(key);
        if (!tailMap.isEmpty()) {
            successor = tailMap.firstKey();
            // Check if the current deviation is within the allowed range
            deviationSuccessor = successor - key;
            if (deviationSuccessor > maxDeviation) {
                successor = null;
                deviationSuccessor = 0L;
            }
        }

        if (predecessor == null) {
            return successor;
        }
        if (successor == null) {
            return predecessor;
        }

        // Decide by minimum deviation
        if (deviationSuccessor <= deviationPredecessor) {
            return successor;
        }
        return predecessor;
    }

    public static Double sum(final Collection<Double> collection) {
        double sum = 0;
        for (final Double value : collection) {
            sum += value;
        }
        return sum;
    }

    /**
     * An empty collection gives NaN (0.0 / 0), since the sum is 0.0.
     */
    public static Double avg(final Collection<Double> collection) {
        return Collect.sum(collection) / collection.size();
    }

}
