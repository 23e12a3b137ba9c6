package in.apollo.android.resources;

import android.location.Location;

import in.apollo.android.u.LatLngFactory;

/**
 * A named place the user can pick as their location. Only the coordinates of the given Location
 * are kept, so the place can be stored as JSON.
 */
public class GeoLocation {

    private final String name;
    private final double latitude;
    private final double longitude;

    public GeoLocation(String name, Location location) {
        this.name = name;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public String getName() {
        return name;
    }

    Location toLocation() {
        return LatLngFactory.create(latitude, longitude);
    }

    @Override
    public String toString() {
        return name;
    }
}
