/*
 * Lets the user choose the location the app uses. The list shows a detected-location row first,
 * then the saved locations from LocationServiceManager, then an enter-location row. It is rebuilt
 * in onResume and after each removal. Tapping a row resets the selection and applies the choice,
 * which for most rows means opening HomeActivity; long-pressing a saved row removes it. Rows are
 * told apart only by their display names.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.resources.GeoLocation;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.ui.dialogs.EnterLocationDialog;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import javax.inject.Inject;
import timber.log.Timber;

public class ChangeLocationActivity extends BaseActivity {
    /**
     * Labels for the two fixed rows. removeLocation and onLocationSelected recognise those rows by
     * comparing GeoLocation names with these strings.
     */
    private static String LIST_ITEM_USE_DETECTED_LOCATION = "Use Detected Location";
    private static String LIST_ITEM_ADD_LOCATION = "Enter Location";

    /**
     * The authority that isChangeLocationUri matches.
     */
    public static final String DEEPLINKING_AUTHORITY = "changeLocation";
    private ListView listView;
    private TextView locationText;

    private ArrayAdapter<GeoLocation> adapter;

    @Inject
    LocationServiceManager locationServiceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_location);
        bindViews();
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);

        // Shows both the location in use and the detected location as text, each converted by
        // string concatenation.
        String locationText = "Using: " + locationServiceManager.getCurrentLocation() + ", Detected: " + locationServiceManager.getDetectedLocation();
        this.locationText.setText(locationText);

        adapter = new LocationAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onLocationSelected(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for the fixed rows leaves the long press unconsumed.
                return removeLocation(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here picks up any change to the saved list made while the screen was away.
        refreshList();
    }

    private void refreshList() {
        // Example: with saved locations A and B, the adapter holds [detected, A, B, enter] at
        // positions 0 to 3, and tap positions index straight into it.
        adapter.clear();
        adapter.add(new GeoLocation(LIST_ITEM_USE_DETECTED_LOCATION, new Location("")));
        adapter.addAll(locationServiceManager.getSavedLocations());
        adapter.add(new GeoLocation(LIST_ITEM_ADD_LOCATION, new Location("")));
        adapter.notifyDataSetChanged();
    }

    private boolean removeLocation(int position) {
        GeoLocation geoLocation = adapter.getItem(position);
        boolean isLongClickConsumed = false;
        // Only saved rows can be removed. For example, long-pressing position 0 returns false and
        // changes nothing.
        if (!geoLocation.getName().equals(LIST_ITEM_USE_DETECTED_LOCATION) && !geoLocation.getName().equals(LIST_ITEM_ADD_LOCATION)) {
            isLongClickConsumed = true;
            Timber.d("removing location at position " + position);
            locationServiceManager.removeLocation(geoLocation);
            refreshList();
        }
        return isLongClickConsumed;
    }

    /**
     * The CheckResult lint is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void onLocationSelected(int position) {
        // The selection is reset before any branch runs, including the one that only opens the
        // enter dialog.
        locationServiceManager.resetSelectedLocation();
        GeoLocation geoLocation = adapter.getItem(position);

        if (geoLocation.getName().equals(LIST_ITEM_ADD_LOCATION)) {
            EnterLocationDialog.show3(getSupportFragmentManager());
        } else {
            if (geoLocation.getName().equals(LIST_ITEM_USE_DETECTED_LOCATION)) {
                // The permission result arrives asynchronously, so HomeActivity is started once
                // the result has been handled.
                permissionManager.requestPermission("LOCATION_CHANGE")
                        .subscribe(result -> {
                            PermissionStatus status = result.getSecond();
                            // Any status other than GRANTED only logs; HomeActivity still opens
                            // below.
                            switch (status) {
                                case GRANTED:
                                    locationServiceManager.useDetectedLocation();
                                    break;
                                default:
                                    Timber.d("location permission denied");
                                    break;
                            }
                            startActivity(HomeActivity.createIntent(this));
                        }, error -> {
                            Timber.w(error);
                            startActivity(HomeActivity.createIntent(this));
                        });
            } else {
                locationServiceManager.setLocation(geoLocation);
                // Reached for the saved choices, never for the enter row.
                startActivity(HomeActivity.createIntent(this));
            }
        }
    }

    private void bindViews() {
        listView = findViewById(R.id.change_location_list);
        locationText = findViewById(R.id.location);
    }

    public static boolean isChangeLocationUri(Uri uri) {
        // Matches on the authority alone, ignoring the scheme and path.
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    /**
     * Shows each GeoLocation's name in the platform's dropdown item layout, reusing the recycled
     * view when one is passed in. The cast relies on that layout's root being a TextView.
     */
    private static class LocationAdapter extends ArrayAdapter<GeoLocation> {
        public LocationAdapter(Context context) {
            super(context, android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GeoLocation item = getItem(position);
            View spinnerView = view;
            if (spinnerView == null) {
                spinnerView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item,
                        parent, false);
            }
            TextView textView = (TextView) spinnerView;
            textView.setText(item.getName());
            return spinnerView;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ChangeLocationActivity.class);
    }
}
