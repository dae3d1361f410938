/*
 * Exposes one shared IndexedInstance, constructed with 15, as the constant VALUE.
 */
package app.core;

import app.instances.IndexedInstance;

public abstract class ValueHolder {
   public static final IndexedInstance VALUE = new IndexedInstance(15);
}
