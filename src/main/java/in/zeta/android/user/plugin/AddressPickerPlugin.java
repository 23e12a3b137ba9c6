/*
 * Connects the "AddressPicker" plugin service to the user's profile. ask accepts only
 * "getAddress": it fetches the profile asynchronously and turns the first stored address into a
 * flat JSON object. Any other action returns a future that has already failed. The constructor
 * injects the profile service from the application's user component, so the application context
 * must implement UserComponentProvider before any action can run.
 */
package in.zeta.android.user.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.user.UserComponentProvider;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.user.model.UserProfile.Address;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class AddressPickerPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "AddressPicker";

    /**
     * Set by the inject call in the constructor, so it can be used only after construction
     * completes.
     */
    @Inject
    UserProfileService profileService;

    public AddressPickerPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        ((UserComponentProvider) activity.getApplicationContext()).getUserComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        if (action.equals("getAddress")) {
            // The mapping runs only when fetchProfile's future succeeds; if the fetch fails, that
            // failure passes through unchanged.
            return Futures.transform(profileService.fetchProfile(), new Function<UserProfile, JsonElement>() {
                @Override
                public JsonElement apply(UserProfile input) {
                    List<Address> addresses = input.getAddresses();
                    // Only the first address is sent. A profile with no addresses makes the future
                    // resolve to null rather than fail.
                    return addresses.isEmpty() ? null : convertToJson(addresses.get(0));
                }
            });
        } else {
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
    }

    private static JsonElement convertToJson(Address input) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("line1", input.line1);
        jsonObject.addProperty("line2", input.line2);
        jsonObject.addProperty("city", input.city);
        jsonObject.addProperty("state", input.state);
        jsonObject.addProperty("country", input.country);

        jsonObject.addProperty("postalCode", input.postalCode);

        return jsonObject;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/address_picker.js");
    }
}
