/*
 * Presents the key-to-collection entries of an AsMapView as a Set. Size, emptiness and clear are
 * handed to the view, and iteration uses an AsMapIterator over it. Membership is tested against
 * the view's backing map entries. Removal works on the owning multimap's backing map and keeps its
 * totalSize count in step. Bulk removeAll and retainAll first try the generic routines, then fall
 * back to per-entry or key-based work when those throw UnsupportedOperationException.
 */
package app.core;

import app.tasks2.CollectionUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class AsMapEntrySet extends EntrySetBase {
    public final AsMapView asMap;

    public AsMapEntrySet(AsMapView asMapView) {
        this.asMap = asMapView;
    }

    public final void clearMap() {
        this.asMap.clear();
    }

    @Override
    public final void clear() {
        clearMap();
    }

    @Override
    public final boolean contains(Object obj) {
        Collection entries = this.asMap.backingMap.entrySet();
        boolean found = false;
        try {
            found = entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            // Entries of a foreign type or null are not contained.
        }
        return found;
    }

    public final boolean mapIsEmpty() {
        return this.asMap.isEmpty();
    }

    /**
     * collection.getClass() throws NullPointerException at once on a null argument. The fallback
     * removes entries one at a time and returns true if any single removal changed the set.
     */
    public final boolean removeAllEntries(Collection collection) {
        collection.getClass();
        try {
            return CollectionUtils.removeAllImpl(this, collection);
        } catch (UnsupportedOperationException unused) {
            Iterator it2 = collection.iterator();
            boolean zRemove = false;
            while (it2.hasNext()) {
                zRemove |= remove(it2.next());
            }
            return zRemove;
        }
    }

    public final boolean retainAllEntries(Collection collection) {
        collection.getClass();
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // The fallback sizes a HashSet so it can hold the keys without rehashing. Below 3 the
            // capacity is size plus one; otherwise it is size / 0.75 + 1, capped at
            // Integer.MAX_VALUE from 2^30 up. For 12 entries that gives 12 / 0.75 + 1 = 17. A
            // negative size is rejected.
            int size = collection.size();
            if (size < 3) {
                if (size < 0) {
                    throw new IllegalArgumentException("expectedSize cannot be negative but was: " + size);
                }
                size++;
            } else {
                if (size < 1073741824) {
                    size = (int) ((size / 0.75f) + 1.0f);
                } else {
                    size = Integer.MAX_VALUE;
                }
            }
            HashSet hashSet = new HashSet(size);
            Iterator it2 = collection.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                // Only entries present in the map contribute their keys, so retaining by key set
                // drops every key whose entry was not in the argument.
                if (contains(next)) {
                    hashSet.add(((Map.Entry) next).getKey());
                }
            }
            return this.asMap.multimap.keySet().retainAll(hashSet);
        }
    }

    @Override
    public final boolean isEmpty() {
        return mapIsEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new AsMapIterator(this.asMap);
    }

    public final int mapSize() {
        return this.asMap.size();
    }

    @Override
    public final boolean remove(Object obj) {
        // Once contains succeeds this returns true even if the backing map yields no collection
        // for the key. When a collection is removed, its size comes off totalSize and it is
        // emptied.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        MapBasedMultimap mapBasedMultimap = this.asMap.multimap;
        Object key = entry.getKey();
        Map map = mapBasedMultimap.backingMap;
        Object removed = null;
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // Keys of a foreign type or null are not present.
        }
        Collection collection = (Collection) removed;
        if (collection != null) {
            mapBasedMultimap.totalSize -= collection.size();
            collection.clear();
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return removeAllEntries(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return retainAllEntries(collection);
    }

    @Override
    public final int size() {
        return mapSize();
    }
}
