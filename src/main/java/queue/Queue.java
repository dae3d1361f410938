/*
 * Minimal queue contract with offer, poll, clear and an emptiness check.
 */
package queue;

public interface Queue {

   boolean offer(Object e);

   Object poll();

   void clear();

   boolean isEmpty();
}
