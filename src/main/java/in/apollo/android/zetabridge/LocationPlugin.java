/*
 * Answers the "getLocation" bridge action by requesting the LOCATION permission and then reading
 * the current location into a JSON object with latitude, longitude and state code. ask creates one
 * SettableFuture per call and returns it at once. The permission subscription completes it later,
 * and when access is granted it calls fetchLocation to do so. If the rationale dialog is accepted
 * it still leads to fetchLocation, while the explanation and denial cases fail the future. Any
 * other action fails immediately with "Unknown action".
 */
package in.apollo.android.zetabridge;

import android.location.Location;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.resources.LocationFormatter;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.di.PermissionComponentProvider;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class LocationPlugin extends Plugin {
  private static final String SERVICE_NAME = "Location";
  private static final String ACTION_GETLOCATION = "getLocation";
  private static final PermissionStatus GRANTED = PermissionStatus.GRANTED;
  private static final PermissionStatus REQUIRES_RATIONALE = PermissionStatus.REQUIRES_RATIONALE;
  private static final PermissionStatus REQUIRES_EXPLANATION =
      PermissionStatus.REQUIRES_EXPLANATION;
  private static final PermissionStatus DENIED = PermissionStatus.DENIED;

  /**
   * Filled by injectLocationPlugin in the constructor, so it is only usable once construction has
   * finished.
   */
  @Inject LocationServiceManager locationManager;
  PermissionManager permissionManager;
  private FragmentActivity activity;

  public LocationPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    // Taken straight from the permission component rather than injected; it must be set before ask
    // runs, because ask dereferences it without a check.
    permissionManager = ((PermissionComponentProvider) ServiceLocator.get()).getPermissionComponent().permissionManager();
    ((BridgeComponentProvider) ServiceLocator.get()).bridgeComponent().injectLocationPlugin(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    switch (action) {
      case ACTION_GETLOCATION:
        // A fresh future per call, so overlapping getLocation requests each receive their own
        // result.
        SettableFuture<JsonElement> resultFuture = SettableFuture.create();
        // The subscription emits a pair: the first value is the scenario that the dialogs need and
        // the second is the status that picks the branch.
        permissionManager
            .requestPermission("LOCATION")
            .subscribe(
                outcome -> {
                  PermissionScenario scenario = outcome.getFirst();
                  PermissionStatus status = outcome.getSecond();
                  switch (status) {
                    case GRANTED:
                      fetchLocation(resultFuture);
                      break;
                    case REQUIRES_RATIONALE:
                      // Of the two callbacks given here, the first proceeds to fetch the location
                      // and the second fails the request, so the future stays pending until the
                      // user answers the dialog.
                      PermissionDialogs.showRationale(
                          activity,
                          scenario,
                          () -> {
                            fetchLocation(resultFuture);
                          },
                          () -> {
                            resultFuture.setException(new Exception("location permission not granted"));
                          });
                      break;
                    case REQUIRES_EXPLANATION:
                      // The explanation dialog is shown but the request fails straight away,
                      // without waiting for the user to act on it.
                      PermissionDialogs.showExplanation(activity, scenario);
                      resultFuture.setException(new Exception("location permission not granted"));
                      break;
                    case DENIED:
                      resultFuture.setException(new Exception("location permission not granted"));
                      break;
                  }
                },
                e -> {
                  // Errors from the permission stream are logged and then forwarded unchanged as
                  // the future's failure.
                  Timber.w(e);
                  resultFuture.setException(e);
                });
        // Returned before any permission outcome arrives; callers must wait on the future rather
        // than read it right away.
        return resultFuture;
      default:
        return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
  }

  /**
   * Completes the caller's future from the asynchronous location lookup. A non-null Location
   * becomes a LocationPayload serialised with the plugin's gson. For example, latitude 12.97 and
   * longitude 77.59 produce an object with "latitude":12.97, "longitude":77.59 and the state code.
   * A null location fails the future with NullPointerException, and a lookup failure is passed
   * through as is.
   */
  private void fetchLocation(SettableFuture<JsonElement> future) {
    Futures.addCallback(
        locationManager.getCurrentLocation(),
        new FutureCallback<Location>() {
          @Override
          public void onSuccess(Location location) {
            handleLocation(location);
          }

          public void handleLocation(Location location) {
            if (location != null) {
              JsonElement json =
                  gson.toJsonTree(
                      new LocationPayload(
                          location.getLatitude(),
                          location.getLongitude(),
                          LocationFormatter.getStateCode(location)));
              future.set(json);
            } else {
              future.setException(new NullPointerException("location is null"));
            }
          }

          @Override
          public void onFailure(Throwable t) {
            future.setException(t);
          }
        });
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/location.js");
  }

  /**
   * Gson turns the field names into the JSON keys, so renaming a field changes what the JS module
   * receives.
   */
  private static class LocationPayload {
    double latitude;
    double longitude;
    String stateCode;

    LocationPayload(double latitude, double longitude, String stateCode) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.stateCode = stateCode;
    }
  }
}
