package in.apollo.android.resources;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import in.apollo.android.di.AppComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Text forms of a location: its coordinates, and the code of the state it lies in.
 */
public final class LocationFormatter {

    private LocationFormatter() {
    }

    /**
     * "12.971599,77.594563": latitude and longitude with six decimals.
     */
    public static String format(Location location) {
        return String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
    }

    /**
     * The state (admin area) code the geocoder gives for the location; null when it knows none or
     * cannot be reached.
     */
    public static String getStateCode(Location location) {
        Context context = ((AppComponentProvider) ServiceLocator.get()).getAppComponent().getContext();
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAdminArea();
        } catch (IOException e) {
            Timber.w(e, "Unable to resolve the state of a location");
            return null;
        }
    }
}
