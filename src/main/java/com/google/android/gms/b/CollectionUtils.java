/*
 * Builds small unmodifiable sets and one six-entry map, choosing the backing collection by size:
 * fixed overloads for up to four elements, an ArraySet up to 32 and a HashSet beyond that. Every
 * non-empty result is wrapped with Collections.unmodifiable*, so any write throws
 * UnsupportedOperationException. Equal arguments collapse because each add goes through the set's
 * own duplicate check.
 */
package com.google.android.gms.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils
{
  /**
   * Returns an unmodifiable map. A repeated key keeps its last value, so the result can hold fewer
   * than six entries.
   */
  public static <K, V> Map<K, V> mapOf(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6)
  {
    // Presized for the six puts. A repeated key overwrites in place, so keys a, b, a, c, d, e
    // leave five entries, with a mapped to its second value.
    Map<K, V> map = new android.support.v4.util.ArrayMap(6);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
    map.put(key4, value4);
    map.put(key5, value5);
    map.put(key6, value6);
    return Collections.unmodifiableMap(map);
  }

  public static <E> Set<E> setOf()
  {
    // Returns the shared immutable empty set, so nothing is allocated for zero elements.
    return Collections.emptySet();
  }

  public static <E> Set<E> setOf(E element)
  {
    // Returns an immutable one-element set without building an ArraySet.
    return Collections.singleton(element);
  }

  /**
   * Equal elements collapse, so the set may hold one entry. The result is unmodifiable.
   */
  public static <E> Set<E> setOf(E element1, E element2)
  {
    // Capacity two avoids growing the map. add skips the second element when it equals the first.
    ArraySet<E> set = new ArraySet<E>(2);
    set.add(element1);
    set.add(element2);
    return Collections.unmodifiableSet(set);
  }

  public static <E> Set<E> setOf(E element1, E element2, E element3)
  {
    ArraySet<E> set = new ArraySet<E>(3);
    set.add(element1);
    set.add(element2);
    set.add(element3);
    return Collections.unmodifiableSet(set);
  }

  public static <E> Set<E> setOf(E element1, E element2, E element3, E element4)
  {
    ArraySet<E> set = new ArraySet<E>(4);
    set.add(element1);
    set.add(element2);
    set.add(element3);
    set.add(element4);
    return Collections.unmodifiableSet(set);
  }

  /**
   * Calls with one to four arguments bind at compile time to the fixed-arity overloads; this runs
   * for five or more or for an explicit array. A null array throws NullPointerException.
   */
  public static <E> Set<E> setOf(E... elements)
  {
    Set<E> set;
    switch (elements.length)
    {
    // Sizes up to four reuse the fixed-arity builders, keeping the same collapse and unmodifiable
    // rules.
    case 0:
      set = setOf();
      break;
    case 1:
      set = setOf(elements[0]);
      break;
    case 2:
      set = setOf(elements[0], elements[1]);
      break;
    case 3:
      set = setOf(elements[0], elements[1], elements[2]);
      break;
    case 4:
      set = setOf(elements[0], elements[1], elements[2], elements[3]);
      break;
    // Example: 10 elements give an ArraySet, 40 give a HashSet.
    default:
      // Small sets use the array-backed set, larger ones a hash set
      set = Collections.unmodifiableSet(elements.length <= 32 ? new ArraySet<E>(Arrays.asList(elements)) : new HashSet<E>(Arrays.asList(elements)));
      break;
    }
    return set;
  }
}
