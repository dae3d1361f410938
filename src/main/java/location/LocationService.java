/*
 * Contract for capturing the last location and for reading and setting a coarse-location flag.
 */
package location;

public interface LocationService {
    void captureLastLocation();

    boolean getLocationCoarse();

    void setLocationCoarse(boolean z);
}
