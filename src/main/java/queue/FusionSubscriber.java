/*
 * Combines the FusionQueue operations with Subscription and declares nothing new.
 */
package queue;

import streams.Subscription;

public interface FusionSubscriber extends FusionQueue, Subscription {
}
