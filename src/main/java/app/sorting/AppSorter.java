package app.sorting;

import app.barrier.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sorts app lists alphabetically by label, ignoring case.
 */
public final class AppSorter {
    private AppSorter() {
    }

    public static void sort(ArrayList apps) {
        Collections.sort((ArrayList<AppInfo>) apps, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                a.label == null ? "" : a.label, b.label == null ? "" : b.label));
    }
}
