/*
 * Receives each new location fix as it arrives.
 */
package location2;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
