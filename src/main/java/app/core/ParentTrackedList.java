/*
 * Provides a List view over a wrapped list that sits under a key in a shared NestedCollectionRoot.
 * Reads and single-element writes call refresh() first. Each insert or removal adjusts
 * root.totalSize by the number of elements it changes, so the root's count follows all its lists.
 * An insert into an empty list calls addToMap, and a removal calls removeIfEmpty.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ParentTrackedList extends AbstractNestedCollection implements List {
   public final NestedCollectionRoot root;

   public ParentTrackedList(NestedCollectionRoot root, Object key, List delegate, AbstractNestedCollection parent) {
      super(root, key, delegate, parent);
      this.root = root;
   }

   @Override
   public final void add(int index, Object element) {
      refresh();
      boolean wasEmpty;
      if (wrapped.isEmpty()) {
         wasEmpty = true;
      } else {
         wasEmpty = false;
      }

      ((List)wrapped).add(index, element);
      // wasEmpty is captured before the insert, so addToMap runs only when this insert made the
      // list non-empty.
      root.totalSize++;
      if (wasEmpty) {
         addToMap();
      }

   }

   @Override
   public final boolean addAll(int index, Collection collection) {
      if (collection.isEmpty()) {
         return false;
      }
      int oldSize = size();
      boolean changed = ((List)wrapped).addAll(index, collection);
      if (changed) {
         // The root grows by the change in size, not by the size of the collection: adding 3
         // elements to a list of 2 gives 5 - 2 = 3.
         int added = wrapped.size() - oldSize;
         root.totalSize += added;
         if (oldSize == 0) {
            addToMap();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final Object get(int index) {
      refresh();
      return ((List)wrapped).get(index);
   }

   @Override
   public final int indexOf(Object element) {
      refresh();
      return ((List)wrapped).indexOf(element);
   }

   @Override
   public final int lastIndexOf(Object element) {
      refresh();
      return ((List)wrapped).lastIndexOf(element);
   }

   @Override
   public final ListIterator listIterator() {
      refresh();
      return new NestedListIterator(this);
   }

   @Override
   public final ListIterator listIterator(int index) {
      refresh();
      return new NestedListIterator(this, index);
   }

   @Override
   public final Object remove(int index) {
      refresh();
      Object removed = ((List)wrapped).remove(index);
      root.totalSize--;
      removeIfEmpty();
      return removed;
   }

   @Override
   public final Object set(int index, Object element) {
      refresh();
      // set replaces an element in place, so root.totalSize stays the same.
      return ((List)wrapped).set(index, element);
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      refresh();
      List subList = ((List)wrapped).subList(fromIndex, toIndex);
      // A sublist's parent is this list's parent, or this list when it is at the top, so sublists
      // of sublists all point to the same top-level list.
      AbstractNestedCollection parentOrSelf = parent;
      if (parentOrSelf == null) {
         parentOrSelf = this;
      }

      Object currentKey = key;
      return (List)(subList instanceof RandomAccess ? new NestedRandomAccessList(root, currentKey, subList, parentOrSelf) : (List)(new ParentTrackedList(root, currentKey, subList, parentOrSelf)));
   }
}
