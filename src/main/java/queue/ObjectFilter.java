/*
 * A Filter whose test takes any Object and returns a boolean.
 */
package queue;

import filters.Filter;

public interface ObjectFilter extends Filter {

   boolean test(Object obj);
}
