package in.apollo.android.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.kvstore.JsonKVStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's location: either a place they picked, or the device's last known position. Picked
 * places are kept in the "locationStore" so they can be picked again.
 */
@Singleton
public class LocationServiceManager {

    private static final String STORE_NAME = "locationStore";
    private static final String KEY_SAVED_LOCATIONS = "savedLocations";
    private static final String KEY_SELECTED_LOCATION = "selectedLocation";
    private static final String[] PROVIDERS = {
        LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final JsonKVStore store;

    @Inject
    public LocationServiceManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    /**
     * The picked place when there is one, else the device's last known location, which is null
     * when no provider has a fix.
     */
    public ListenableFuture<Location> getCurrentLocation() {
        GeoLocation selected = getSelectedLocation();
        if (selected != null) {
            return Futures.immediateFuture(selected.toLocation());
        }
        try {
            return Futures.immediateFuture(getLastKnownLocation());
        } catch (SecurityException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    /**
     * The newest fix among the device's providers; null when none has one. Throws
     * SecurityException without the location permission.
     */
    public Location getLastKnownLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        return newest;
    }

    /**
     * The device's own position, as a place named "Detected location"; null without a fix.
     */
    public GeoLocation getDetectedLocation() {
        try {
            Location location = getLastKnownLocation();
            return location == null ? null : new GeoLocation("Detected location", location);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The name of the picked place; null when the device position is used.
     */
    public String getLocationName() {
        GeoLocation selected = getSelectedLocation();
        return selected == null ? null : selected.getName();
    }

    public List<GeoLocation> getSavedLocations() {
        List<GeoLocation> saved = store.getJson(KEY_SAVED_LOCATIONS,
            new TypeToken<ArrayList<GeoLocation>>() { }.getType());
        return saved == null ? new ArrayList<GeoLocation>() : saved;
    }

    /**
     * Picks the place and adds it to the saved places, replacing a saved place of the same name.
     */
    public void setLocation(GeoLocation geoLocation) {
        List<GeoLocation> saved = getSavedLocations();
        removeByName(saved, geoLocation.getName());
        saved.add(geoLocation);
        store.putJson(KEY_SAVED_LOCATIONS, saved);
        store.putJson(KEY_SELECTED_LOCATION, geoLocation);
    }

    /**
     * Forgets the saved place; when it was the picked one, the device position is used again.
     */
    public void removeLocation(GeoLocation geoLocation) {
        List<GeoLocation> saved = getSavedLocations();
        removeByName(saved, geoLocation.getName());
        store.putJson(KEY_SAVED_LOCATIONS, saved);
        GeoLocation selected = getSelectedLocation();
        if (selected != null && selected.getName().equals(geoLocation.getName())) {
            resetSelectedLocation();
        }
    }

    public void resetSelectedLocation() {
        store.remove(KEY_SELECTED_LOCATION);
    }

    public void useDetectedLocation() {
        resetSelectedLocation();
    }

    /**
     * Opens the system location settings when no location provider is on.
     */
    public void promptToEnableLocation(Activity activity) {
        boolean enabled = false;
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)
                && !LocationManager.PASSIVE_PROVIDER.equals(provider)
                && locationManager.isProviderEnabled(provider)) {
                enabled = true;
            }
        }
        if (!enabled) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private GeoLocation getSelectedLocation() {
        return store.contains(KEY_SELECTED_LOCATION)
            ? store.getJson(KEY_SELECTED_LOCATION, GeoLocation.class) : null;
    }

    private static void removeByName(List<GeoLocation> locations, String name) {
        for (int i = locations.size() - 1; i >= 0; i--) {
            if (locations.get(i).getName().equals(name)) {
                locations.remove(i);
            }
        }
    }
}
