/*
 * Declares no members of its own beyond those inherited from Source.
 */
package queue;

import sources.Source;

public interface ChannelSource extends Source {
}
