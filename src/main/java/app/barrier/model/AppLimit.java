/*
 * Describes one usage limit: a per-day flag array, a minute budget and a list of limited apps.
 * Equality is decided by the uuid string alone.
 */
package app.barrier.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public final class AppLimit {
    public final String uuid;
    public boolean[] days;
    public int timeLimitMins;
    public ArrayList appsLimited;

    public AppLimit() {
        // A fresh random UUID per default instance keeps new limits distinct under equals; the
        // seven day flags all start false.
        this.uuid = UUID.randomUUID().toString();
        this.days = new boolean[7];
        this.timeLimitMins = 30;
        this.appsLimited = new ArrayList();
    }

    public AppLimit(String uuid, boolean[] days, int timeLimitMins, ArrayList appsLimited) {
        this.uuid = uuid;
        this.days = days;
        this.timeLimitMins = timeLimitMins;
        this.appsLimited = appsLimited;
    }

    /**
     * Shares the same days array and apps list with the source, so edits made through either
     * object show in both.
     */
    public AppLimit(AppLimit appLimit) {
        this.uuid = appLimit.uuid;
        this.days = appLimit.days;
        this.timeLimitMins = appLimit.timeLimitMins;
        this.appsLimited = appLimit.appsLimited;
    }

    @Override
    public final boolean equals(Object obj) {
        // For example, two limits with different days or minutes but the same uuid are equal.
        if (obj instanceof AppLimit) {
            return ((AppLimit) obj).uuid.equals(this.uuid);
        }
        return false;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("App Limit: [ uuid: ");
        sb.append(this.uuid);
        sb.append(", days: ");
        sb.append(Arrays.toString(this.days));
        sb.append(", time limit (mins): ");
        sb.append(this.timeLimitMins);
        sb.append(", apps limited: ");
        sb.append(this.appsLimited);
        sb.append(" ]");
        return sb.toString();
    }
}
