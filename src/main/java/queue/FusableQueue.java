package queue;

import sinks.Sink;

/**
 * Combines FusionQueue and Sink without declaring members of its own.
 */
public interface FusableQueue extends FusionQueue, Sink {
}
