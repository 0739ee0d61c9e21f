/*
 * Implements a Set on a support-library ArrayMap that stores each element as both key and value,
 * so membership, removal and size are map lookups and iteration follows the map's key order.
 * AbstractSet supplies equals and hashCode. Adding from another ArraySet copies its map in one
 * putAll; any other collection falls back to adding element by element.
 */
package com.google.android.gms.b;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set backed by a map whose key and value are both the element. Iteration follows the map's key
 * set.
 */
public class ArraySet<T> extends AbstractSet<T>
{
  private final android.support.v4.util.ArrayMap map;

  public ArraySet()
  {
    this.map = new android.support.v4.util.ArrayMap();
  }

  public ArraySet(int capacity)
  {
    this.map = new android.support.v4.util.ArrayMap(capacity);
  }

  /**
   * Presized to the source collection; duplicates in the source collapse.
   */
  public ArraySet(Collection<? extends T> collection)
  {
    this(collection.size());
    // This goes through addAll, so an ArraySet source takes the bulk copy. For example, [1, 2, 2]
    // gives a set of size 2.
    addAll(collection);
  }

  /**
   * Bulk-inserts from another set's map. True only if the size grew, so all duplicates give false.
   */
  public boolean addAll(ArraySet<? extends T> other)
  {
    int oldSize = size();
    // The cast selects the SimpleArrayMap overload of putAll, which copies the other map's entries
    // in one call.
    this.map.putAll((android.support.v4.util.SimpleArrayMap) other.map);
    return size() > oldSize;
  }

  @Override
  public boolean add(T element)
  {
    // A duplicate keeps the existing entry and returns false.
    if (this.map.containsKey(element))
      return false;
    this.map.put(element, element);
    return true;
  }

  @Override
  public boolean addAll(Collection<? extends T> collection)
  {
    // Same-type sources take the bulk path instead of adding elements one by one.
    if (collection instanceof ArraySet)
      return addAll((ArraySet) collection);
    // AbstractCollection.addAll calls add for each element and returns true if any call did.
    return super.addAll(collection);
  }

  @Override
  public void clear()
  {
    this.map.clear();
  }

  @Override
  public boolean contains(Object element)
  {
    return this.map.containsKey(element);
  }

  @Override
  public Iterator<T> iterator()
  {
    return this.map.keySet().iterator();
  }

  @Override
  public boolean remove(Object element)
  {
    // Returns false for absent elements without touching the map.
    if (!this.map.containsKey(element))
      return false;
    this.map.remove(element);
    return true;
  }

  @Override
  public int size()
  {
    return this.map.size();
  }
}
