/*
 * Decides whether the device passes an integrity check. A local RootBeer scan runs first, and
 * SafetyNet attestation is used only when that scan flags the device. A remote config string sets
 * how strict the check is: CTS needs basic integrity and a CTS profile match, BASIC needs basic
 * integrity, and any other value, NONE included, accepts an attested device. isRootCheckEnabled
 * reports false only for NONE. checkSafetyNet returns a future that the attestation callbacks
 * complete later, or that completes at once when the device is not flagged or Play services are
 * missing.
 */
package in.apollo.android;

import android.content.Context;
import android.util.Base64;

import com.nimbusds.jose.JWSObject;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scottyab.rootbeer.RootBeer;

import in.apollo.android.n.AttestationResult;
import in.zeta.apollo.config.RemoteConfigManager;

import java.text.ParseException;
import java.util.UUID;

import javax.inject.Named;

import timber.log.Timber;

public class RootDetector {

    private static final Gson gson = new Gson();

    /**
     * Remote config key whose string value is compared, ignoring case, with NONE, BASIC and CTS.
     */
    private static final String KEY_REMOTE_CONFIG_ROOT_CHECK_STATE = "app_root_check";
    /**
     * Qualifier name shared with the module, so that the injected API key is told apart from other
     * String bindings.
     */
    public static final String NAMED_GOOGLE_API_KEY = "googleApiKey";

    private final Context context;
    private final String googleApiKey;
    private final RemoteConfigManager remoteConfigService;
    private final boolean isGooglePlayServicesAvailable;

    public RootDetector(Context context, @Named(RootDetector.NAMED_GOOGLE_API_KEY) String googleApiKey, RemoteConfigManager remoteConfigService) {
        this.context = context;
        this.googleApiKey = googleApiKey;
        this.remoteConfigService = remoteConfigService;
        // Availability is read once, at construction; 0 is ConnectionResult.SUCCESS, and later
        // changes to Play services are not seen.
        isGooglePlayServicesAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public boolean isRootCheckEnabled() {
        // Enabled for every value except NONE in any letter case, e.g. "none" and "None" both
        // disable the check.
        return !remoteConfigService.getStringValue(KEY_REMOTE_CONFIG_ROOT_CHECK_STATE).equalsIgnoreCase("NONE");
    }

    public ListenableFuture<Boolean> checkSafetyNet() {
        SettableFuture<Boolean> result = SettableFuture.create();

        RootBeer rootBeer = new RootBeer(context);

        // A device that RootBeer does not flag resolves true at once, with no network call and no
        // config lookup.
        if (!rootBeer.isRooted()) {
            result.set(true);
        } else {
            if (isGooglePlayServicesAvailable) {
                // A fresh random UUID is created on every call and used as the nonce, so each
                // attestation request is unique.
                String nonce = UUID.randomUUID().toString();

                com.google.android.gms.safetynet.SafetyNet.getClient(context)
                        .attest(nonce.getBytes(), googleApiKey)
                        .addOnSuccessListener((com.google.android.gms.tasks.OnSuccessListener<SafetyNetApi.AttestationResponse>) response -> {
                            JWSObject jws;
                            try {
                                // A JWS that cannot be parsed fails the future with the
                                // ParseException instead of giving a Boolean.
                                jws = JWSObject.parse(response.getJwsResult());
                            } catch (ParseException e) {
                                Timber.w(e, "Unable to decode JWS response");
                                result.setException(e);
                                return;
                            }

                            // A missing payload fails the future; otherwise the payload's JSON
                            // text is mapped onto AttestationResult, and malformed JSON also fails
                            // the future.
                            if (jws.getPayload() == null) {
                                result.setException(new NullPointerException("Response payload from safety net is null"));
                            } else {
                                AttestationResult attestationResult;
                                try {
                                     attestationResult = gson.fromJson(jws.getPayload().toString(), AttestationResult.class);
                                } catch (JsonSyntaxException e) {
                                    Timber.w(e, "Safety net response is invalid");
                                    result.setException(e);
                                    return;
                                }

                                // SafetyNet returns the request's nonce Base64-encoded; a response for another
                                // request is refused.
                                if (!Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP).equals(attestationResult.getNonce())) {
                                    result.setException(new SecurityException("Safety net response is for another request"));
                                    return;
                                }

                                // The config is read again when the response arrives, so a change
                                // made since the request takes effect. CTS is tested before BASIC;
                                // e.g. basicIntegrity true with ctsProfileMatch false resolves
                                // false under "cts" but true under "basic".
                                boolean useBasicCheck = remoteConfigService.getStringValue(KEY_REMOTE_CONFIG_ROOT_CHECK_STATE).equalsIgnoreCase("BASIC");
                                boolean useCtsCheck = remoteConfigService.getStringValue(KEY_REMOTE_CONFIG_ROOT_CHECK_STATE).equalsIgnoreCase("CTS");

                                if (useCtsCheck){
                                    result.set(attestationResult.isBasicIntegrity() && attestationResult.isCtsProfileMatch());
                                } else if (useBasicCheck){
                                    result.set(attestationResult.isBasicIntegrity());
                                } else {
                                    // Any other config value, NONE included, treats a valid
                                    // attested response as passing.
                                    result.set(true);
                                }
                            }
                        })
                        .addOnFailureListener(TaskFailureForwarder.create(result));
            } else {
                // A flagged device without Play services cannot be attested, so the future fails
                // with an exception instead of resolving false.
                result.setException(new UnsupportedOperationException("Google play services is not available"));
            }
        }

        // Returned before attestation finishes; callers must wait on the future, which ends with
        // either a Boolean or an exception.
        return result;
    }
}
