/*
 * Tracks the last parental unlock time and reports whether its five-minute window has lapsed, with
 * the time loaded once from preferences by a lazily created shared instance.
 */
package app.onboarding;

import android.content.Context;

import app.config.FamilyConfig;
import app.core.Prefs;

public class FamilyUnlockManager {
	public static FamilyUnlockManager instance;
	public long lastUnlock;

	public static FamilyUnlockManager getInstance(Context context) {
		if (instance == null) {
			instance = new FamilyUnlockManager(context);
		}
		return instance;
	}

	public FamilyUnlockManager(Context context) {
		if (Prefs.contains(context, "callaza_family_last_unlock")) {
			lastUnlock = Prefs.getLong(context, "callaza_family_last_unlock");
		}
	}

	/**
	 * True only when parental control is on and more than 300000 ms have passed since lastUnlock;
	 * with no stored unlock, lastUnlock is 0, so this is true whenever parental control is on.
	 */
	public static boolean isUnlockExpired(Context context) {
		final boolean parentalControlEnabled = FamilyConfig.getInstance(context).parentalControlEnabled;
		final long expirationAt = getInstance(context).lastUnlock + 300000L;
		final boolean expired = expirationAt < System.currentTimeMillis();
		return parentalControlEnabled && expired;
	}
}
