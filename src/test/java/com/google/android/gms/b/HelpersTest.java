/*
 * Checks CollectionUtils' set and map builders, ArraySet's bulk addAll and a message check on a
 * Status, under Robolectric.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Element k has hash 63k + count - 1: ascending by hash (the array set's order) but descending by
     * hash-set bucket, so the iteration order tells the two apart.
     */
    private static Integer[] elements(int count) {
        Integer[] elements = new Integer[count];
        for (int k = 0; k < count; k++) {
            // For example, count 3 gives 2, 65, 128, and Integer hashes equal their values.
            elements[k] = 63 * k + count - 1;
        }
        return elements;
    }

    private static void assertUnmodifiable(Set<Integer> set) {
        try {
            // Any write must throw UnsupportedOperationException; reaching fail means the set
            // accepted it.
            set.add(-1);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void setsCollapseDuplicatesAreUnmodifiableAndSwitchToAHashSetAbove32() {
        // Two arguments bind to the two-element overload. Five go through the varargs default
        // branch, where the repeated 2 collapses, leaving four elements.
        Set<Integer> pair = CollectionUtils.setOf(7, 7);
        assertEquals(1, pair.size());
        assertUnmodifiable(pair);
        assertEquals(4, CollectionUtils.setOf(1, 2, 2, 3, 4).size());

        List<Integer> ascending = Arrays.asList(elements(32));
        Set<Integer> small = CollectionUtils.setOf(elements(32));
        // Thirty-two elements stay in an ArraySet, whose iteration follows ascending hash, so it
        // matches the input order.
        assertEquals(ascending, new ArrayList<>(small));
        assertUnmodifiable(small);

        List<Integer> ascendingLarge = Arrays.asList(elements(33));
        Set<Integer> large = CollectionUtils.setOf(elements(33));
        assertEquals(33, large.size());
        assertTrue(large.containsAll(ascendingLarge));
        // Thirty-three elements switch to a HashSet: the same members in a different order.
        assertFalse(ascendingLarge.equals(new ArrayList<>(large)));
        assertUnmodifiable(large);
    }

    @Test
    public void sixEntryMapKeepsARepeatedKeysLastValueAndIsUnmodifiable() {
        Map<String, Integer> map = CollectionUtils.mapOf("a", 1, "b", 2, "a", 3, "c", 4, "d", 5, "e", 6);
        // The second a overwrites the first, leaving five keys with a mapped to 3.
        assertEquals(5, map.size());
        assertEquals((Integer) 3, map.get("a"));
        try {
            map.put("f", 7);
            fail("modifiable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void addAllFromAnotherSetTakesTheBulkPathAndSaysWhetherItGrew() {
        // The source [1, 2, 2] collapses to two elements.
        ArraySet<Integer> set = new ArraySet<>(Arrays.asList(1, 2, 2));
        assertEquals(2, set.size());

        // Adding {2, 3} grows the size to three and returns true; {1, 3} adds nothing and returns
        // false. Equality compares members, because AbstractSet.equals checks size and
        // containsAll.
        assertTrue(set.addAll(new ArraySet<>(Arrays.asList(2, 3))));
        assertEquals(new ArraySet<>(Arrays.asList(1, 2, 3)), set);
        assertFalse(set.addAll(new ArraySet<>(Arrays.asList(1, 3))));
    }

    @Test
    public void statusExceptionCarriesTheStatusMessage() {
        assertEquals("Sign-in required", new a_2(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in required")).getMessage());
    }
}
