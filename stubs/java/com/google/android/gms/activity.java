/*
 * Stand-in for an outside hook class (com.google.android.gms.activity) that can't be had: the app
 * calls its static onCreate(Activity) when a settings screen is created. This stand-in does nothing
 * else.
 */
package com.google.android.gms;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
