/*
 * Models one app entry on a grid, built on ItemInfo for its cell, screen, span and container
 * fields. Equality uses only the package name and the unblocked flag, so label, timestamp and
 * placement never affect it.
 */
package app.barrier.model;

import android.graphics.drawable.Drawable;

import com.callaza.beta.model.ItemInfo;

public final class AppInfo extends ItemInfo {
    public String packageName;
    public String label;
    public long timeStamp;
    public boolean unblocked;

    /**
     * Defaults to a 1x1 span and an empty package name, so equals can compare packageName on an
     * instance built with no arguments.
     */
    public AppInfo() {
        super(0);
        this.spanY = 1;
        this.spanX = 1;
        this.packageName = "";
    }

    public AppInfo(String label, String pkgName, Drawable icon, boolean unblocked) {
        this();
        this.label = label;
        this.packageName = pkgName;
        this.timeStamp = 0;
        this.unblocked = unblocked;
        this.spanX = 1;
        this.spanY = 1;
    }

    /**
     * Copies the app fields and the full grid placement, including container, so the copy sits in
     * the same cell as the source.
     */
    public AppInfo(AppInfo appInfo) {
        super(0);
        this.label = appInfo.label;
        this.packageName = appInfo.packageName;
        this.timeStamp = appInfo.timeStamp;
        this.unblocked = appInfo.unblocked;
        this.cellX = appInfo.cellX;
        this.cellY = appInfo.cellY;
        this.screen = appInfo.screen;
        this.spanX = appInfo.spanX;
        this.spanY = appInfo.spanY;
        this.container = appInfo.container;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo) obj;
        // For example, two entries for the same package where only one is unblocked compare
        // unequal.
        return appInfo.packageName.equals(this.packageName) && appInfo.unblocked == this.unblocked;
    }

    @Override
    public final String toString() {
        return String.format("[App Info. PackageName: %s, unblocked app: %s, cellX= %s, cellY= %s, screen=%s]", this.packageName, Boolean.valueOf(this.unblocked), Integer.valueOf(this.cellX), Integer.valueOf(this.cellY), Integer.valueOf(this.screen));
    }
}
