/*
 * A Queue that can also be asked for a fusion mode.
 */
package queue;

public interface FusionQueue extends Queue {

   int requestFusion(int requestedMode);
}
