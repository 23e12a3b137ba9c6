/*
 * Passes KYC details to the "Kyc" plugin service. The only accepted action, "getKyc", resolves at
 * once with whatever the profile service's getKycInfo returns, and every other action fails. The
 * user component injects the service during construction.
 */
package in.zeta.android.user.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.user.UserComponentProvider;
import in.zeta.android.user.UserProfileService;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class KycPlugin extends PluginManager.Plugin {

    public static final String SERVICE_NAME = "Kyc";
    private static final String ACTION_GET_KYC = "getKyc";
    /**
     * Kept so getJsModuleStream can open the kyc script from this activity's assets.
     */
    private FragmentActivity activity;

    @Inject
    UserProfileService userProfileService;

    public KycPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;
        ((UserComponentProvider) activity.getApplicationContext()).getUserComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        ListenableFuture<JsonElement> response;
        switch (action) {
            case ACTION_GET_KYC: {
                // Nothing is fetched asynchronously here: the value comes back synchronously and
                // is wrapped in a future that has already completed.
                response = Futures.immediateFuture(userProfileService.getKycInfo());
                break;
            }
            default: {
                // Any action that is not recognised lands here and resolves as failed.
                response = Futures.immediateFailedFuture(new Exception("Unable to fetch KYC details"));
                break;
            }
        }
        return response;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/kyc.js");
    }
}
