/*
 * Holds a single EmptyMaps instance, created when this class is initialised.
 */
package emptymaps;

public abstract class EmptyMapsHolder {
   public static final EmptyMaps emptyMaps = new EmptyMaps();
}
