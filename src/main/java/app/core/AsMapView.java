/*
 * Exposes a multimap's map of keys to value collections as a java.util.Map. equals, hashCode,
 * toString and size go straight to backingMap, so size counts keys rather than values. get wraps
 * the stored list in a view tied to the multimap and key. remove hands back a copy while emptying
 * the stored collection. Each removal path takes the removed values off the multimap's totalSize,
 * and the entry-set and values views are created on first use and cached in transient fields.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

public final class AsMapView extends AbstractMap {
    public transient AsMapEntrySet entrySetView;
    public final transient Map backingMap;
    public final MapBasedMultimap multimap;
    public transient AsMapValues valuesView;

    public AsMapView(MapBasedMultimap mapBasedMultimap, Map map) {
        this.multimap = mapBasedMultimap;
        this.backingMap = map;
    }

    public final Set entrySetView() {
        AsMapEntrySet asMapEntrySet = this.entrySetView;
        if (asMapEntrySet != null) {
            return asMapEntrySet;
        }
        AsMapEntrySet asMapEntrySet2 = new AsMapEntrySet(this);
        this.entrySetView = asMapEntrySet2;
        return asMapEntrySet2;
    }

    @Override
    public final Set entrySet() {
        return entrySetView();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.backingMap.equals(obj);
    }

    @Override
    public final Object get(final Object obj) {
        Object value = null;
        try {
            value = this.backingMap.get(obj);
        } catch (ClassCastException | NullPointerException e) {
            // Keys of a foreign type or null are not present.
        }
        // A missing key, or one the map rejects with ClassCastException or NullPointerException,
        // yields null. Otherwise the collection is cast to List and wrapped in AppRepository when
        // it supports random access, or in WrappedList otherwise.
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        MapBasedMultimap mapBasedMultimap = this.multimap;
        // getClass() serves only as a null check on the owning multimap.
        mapBasedMultimap.getClass();
        List list = (List) collection;
        if (list instanceof RandomAccess) {
            return new AppRepository(mapBasedMultimap, obj, list, null);
        }
        return new WrappedList(mapBasedMultimap, obj, list, null);
    }

    @Override
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override
    public final Set keySet() {
        return this.multimap.keySet();
    }

    public final Collection valuesView() {
        AsMapValues asMapValues = this.valuesView;
        if (asMapValues != null) {
            return asMapValues;
        }
        AsMapValues asMapValues2 = new AsMapValues(this);
        this.valuesView = asMapValues2;
        return asMapValues2;
    }

    @Override
    public final Collection values() {
        return valuesView();
    }

    @Override
    public final void clear() {
        Map map = this.multimap.backingMap;
        // When this view covers the multimap's whole backing map, it empties each value
        // collection, clears the map and resets totalSize to zero in one pass. Otherwise it
        // removes entries one by one through AsMapIterator.
        if (this.backingMap == map) {
            Iterator it2 = map.values().iterator();
            while (it2.hasNext()) {
                ((Collection) it2.next()).clear();
            }
            map.clear();
            this.multimap.totalSize = 0;
            return;
        }
        AsMapIterator asMapIterator = new AsMapIterator(this);
        while (asMapIterator.hasNext()) {
            asMapIterator.next();
            asMapIterator.remove();
        }
    }

    @Override
    public final Object remove(Object obj) {
        Collection collection = (Collection) this.backingMap.remove(obj);
        if (collection == null) {
            return null;
        }
        MapBasedMultimap mapBasedMultimap = this.multimap;
        mapBasedMultimap.getClass();
        // The removed values are copied into a new list before the stored collection is cleared,
        // so the caller keeps them while totalSize drops by their count.
        List arrayList = new ArrayList(3);
        arrayList.addAll(collection);
        mapBasedMultimap.totalSize -= collection.size();
        collection.clear();
        return arrayList;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final String toString() {
        return this.backingMap.toString();
    }

    @Override
    public final boolean containsKey(Object obj) {
        boolean contained = false;
        try {
            contained = this.backingMap.containsKey(obj);
        } catch (ClassCastException | NullPointerException e) {
            // Keys of a foreign type or null are not present.
        }
        return contained;
    }
}
