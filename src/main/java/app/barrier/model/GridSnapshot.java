/*
 * Pairs an AppInfo with an ordered list of GridEntity cells and compares them as a whole.
 */
package app.barrier.model;

import java.util.ArrayList;

public final class GridSnapshot {
    public AppInfo appInfo;
    public ArrayList entities;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GridSnapshot)) {
            return false;
        }
        GridSnapshot gridSnapshot = (GridSnapshot) obj;
        // Equal only when the AppInfos match by package and unblocked flag, and both lists have
        // the same length with equal positions in the same order.
        if (gridSnapshot.appInfo.equals(this.appInfo) && gridSnapshot.entities.size() == this.entities.size()) {
            for (int i = 0; i < this.entities.size(); i++) {
                if (!((GridEntity) gridSnapshot.entities.get(i)).equals(this.entities.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
