package com.google.android.gms.b;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set backed by a map whose key and value are both the element. Iteration follows the map's key
 * set.
 */
public class wt<T> extends AbstractSet<T>
{
  private final android.support.v4.b.a_2 a;

  public wt()
  {
    this.a = new android.support.v4.b.a_2();
  }

  public wt(int capacity)
  {
    this.a = new android.support.v4.b.a_2(capacity);
  }

  /**
   * Presized to the source collection; duplicates in the source collapse.
   */
  public wt(Collection<? extends T> collection)
  {
    this(collection.size());
    addAll(collection);
  }

  /**
   * Bulk-inserts from another set's map. True only if the size grew, so all duplicates give false.
   */
  public boolean a(wt<? extends T> other)
  {
    int oldSize = size();
    this.a.a(other.a);
    return size() > oldSize;
  }

  @Override
  public boolean add(T element)
  {
    // A duplicate keeps the existing entry and returns false.
    if (this.a.containsKey(element))
      return false;
    this.a.put(element, element);
    return true;
  }

  @Override
  public boolean addAll(Collection<? extends T> collection)
  {
    // Same-type sources take the bulk path instead of adding elements one by one.
    if (collection instanceof wt)
      return a((wt) collection);
    return super.addAll(collection);
  }

  @Override
  public void clear()
  {
    this.a.clear();
  }

  @Override
  public boolean contains(Object element)
  {
    return this.a.containsKey(element);
  }

  @Override
  public Iterator<T> iterator()
  {
    return this.a.keySet().iterator();
  }

  @Override
  public boolean remove(Object element)
  {
    // Returns false for absent elements without touching the map.
    if (!this.a.containsKey(element))
      return false;
    this.a.remove(element);
    return true;
  }

  @Override
  public int size()
  {
    return this.a.size();
  }
}
