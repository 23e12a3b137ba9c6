package in.apollo.android.u;

import android.location.Location;

/**
 * Builds a Location from coordinates the user entered or the app stored.
 */
public final class LatLngFactory {

    private static final String PROVIDER_USER = "user";

    private LatLngFactory() {
    }

    public static Location create(double latitude, double longitude) {
        Location location = new Location(PROVIDER_USER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
