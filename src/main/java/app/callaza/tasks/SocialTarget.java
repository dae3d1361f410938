/*
 * Names the two social targets, each tied to the lower-case string that toString returns and
 * fromString maps back to a constant.
 */
package app.callaza.tasks;

import support.NullChecks;

public enum SocialTarget {
  FACEBOOK("facebook"),
  INSTAGRAM("instagram");

  public static final SocialTargetCompanion Companion = new SocialTargetCompanion();
  private final String targetApp;

  SocialTarget(String targetApp) {
    this.targetApp = targetApp;
  }

  /**
   * Compares the input exactly with each target's string, so "instagram" gives INSTAGRAM, while
   * "Instagram", an unknown value or no match at all falls back to FACEBOOK.
   */
  public static final SocialTarget fromString(String str) {
    Companion.getClass();
    for (SocialTarget target : values()) {
      if (NullChecks.areEqual(target.toString(), str)) {
        return target;
      }
    }
    return FACEBOOK;
  }

  @Override
  public String toString() {
    return targetApp;
  }
}
