/*
 * Stand-in for the support library's array map, under its shrunk name (not served by any registry
 * here). The work is handed on to android.util.ArrayMap.
 */
package android.support.v4.b;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Set;

public class a_2<K, V> extends AbstractMap<K, V> {

    private final ArrayMap<K, V> map;

    public a_2() {
        this(0);
    }

    public a_2(int capacity) {
        map = new ArrayMap<K, V>(capacity);
    }

    /** Puts all of another map in this one. */
    public void a(a_2<? extends K, ? extends V> other) {
        map.putAll(other.map);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
