/*
 * Declares membership and position lookup for an arbitrary item.
 */
package app.typeface;

public interface Searchable {
    boolean contains(Object item);
    int indexOf(Object item);
}
