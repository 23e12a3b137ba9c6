/*
 * Immutable record of one location reading and the radio context around it; each field is final,
 * set once by the constructor and returned unchanged by its getter.
 */
package in.apollo.android.location.model;

/**
 * One location reading with what the device knew around it: the fix itself, the satellites in
 * view, the Wi-Fi hotspots and cell tower seen (as JSON text) and the signal strength.
 */
public class LocationBundle {

    private final double longitude;
    private final double latitude;
    private final float accuracy;
    private final float speed;
    private final float bearing;
    private final double altitude;
    private final String provider;
    private final long timestamp;
    private final int numberOfSatellites;
    /**
     * Held as raw text; nothing here parses or checks it, so malformed JSON shows up only where it
     * is read.
     */
    private final String wifiHotspots;
    private final String cellularTower;
    private final int signalStrength;

    /**
     * Takes longitude before latitude, the reverse of the usual order, and three float arguments
     * in a row; swapping any of them still compiles, so callers must match this order exactly.
     */
    public LocationBundle(double longitude, double latitude, float accuracy, float speed, float bearing,
                          double altitude, String provider, long timestamp, int numberOfSatellites,
                          String wifiHotspots, String cellularTower, int signalStrength) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.altitude = altitude;
        this.provider = provider;
        this.timestamp = timestamp;
        this.numberOfSatellites = numberOfSatellites;
        this.wifiHotspots = wifiHotspots;
        this.cellularTower = cellularTower;
        this.signalStrength = signalStrength;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getProvider() {
        return provider;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getNumberOfSatellites() {
        return numberOfSatellites;
    }

    public String getWifiHotspots() {
        return wifiHotspots;
    }

    public String getCellularTower() {
        return cellularTower;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
