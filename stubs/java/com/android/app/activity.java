/*
 * Stand-in for an outside hook class (com.android.app.activity) that can't be had: the app calls
 * its static onCreate(Activity) when a settings screen resumes. This stand-in does nothing else.
 */
package com.android.app;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
