/*
 * Formats library versions as space-separated name/version tokens: a header fixed from the set
 * given at construction, followed by the current contents of the source Analytics, whose target
 * must be a Set of LibraryVersion.
 */
package app.libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionFormatter {
  public final String header;
  public final Analytics source;

  public LibraryVersionFormatter(Set<LibraryVersion> set, Analytics analytics) {
    this.header = joinLibraries(set);
    this.source = analytics;
  }

  /**
   * E.g. a at 1 and b at 2 give "a/1 b/2" in the set's iteration order with no trailing space; an
   * empty set gives an empty string.
   */
  public static String joinLibraries(Set<LibraryVersion> set) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> it = set.iterator();
    while (it.hasNext()) {
      LibraryVersion libraryVersion = it.next();
      sb.append(libraryVersion.libraryName);
      sb.append('/');
      sb.append(libraryVersion.version);
      if (it.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  public final String describe() {
    Analytics analytics = this.source;
    Set unmodifiableSet;
    synchronized (((Set) analytics.target)) {
      unmodifiableSet = Collections.unmodifiableSet((Set) analytics.target);
    }
    // An empty source set returns the header alone; otherwise a space separates it from the joined
    // source entries, which are read while holding the set's own lock.
    if (unmodifiableSet.isEmpty()) {
      return this.header;
    }
    StringBuilder sb = new StringBuilder();
    sb.append(this.header);
    sb.append(' ');
    Analytics analytics2 = this.source;
    synchronized (((Set) analytics2.target)) {
      unmodifiableSet = Collections.unmodifiableSet((Set) analytics2.target);
      sb.append(joinLibraries(unmodifiableSet));
    }
    return sb.toString();
  }
}
