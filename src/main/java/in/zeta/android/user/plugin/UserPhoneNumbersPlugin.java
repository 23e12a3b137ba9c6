/*
 * Sends the user's verified phone number to the "UserPhoneNumbers" plugin service in E.164 form.
 * ask handles "getUserPhoneNumbers" by fetching the profile asynchronously and then normalising
 * the verified phone with the country code from the injected CountryCodeProvider. Other actions
 * fail at once. The constructor fills both injected fields from the application's user component,
 * so they are ready before ask runs.
 */
package in.zeta.android.user.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.PhoneNumber;
import in.zeta.android.commons.util.PhoneNumberUtils;
import in.zeta.android.user.UserComponentProvider;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Answers "getUserPhoneNumbers" with an object like {"phoneNumbers": ["+..."]}. The array holds
 * the verified phone, or is empty when the profile has none.
 */
public class UserPhoneNumbersPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "UserPhoneNumbers";
    private static final String KEY_PHONE_NUMBERS = "phoneNumbers";

    @Inject UserProfileService userProfileService;
    /**
     * Its current country code is passed to the phone parser together with the stored number.
     */
    @Inject CountryCodeProvider countryCodeProvider;

    public UserPhoneNumbersPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        ((UserComponentProvider) activity.getApplicationContext()).getUserComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        if (action.equals("getUserPhoneNumbers")) {
            return Futures.transform(userProfileService.fetchProfile(), new Function<UserProfile, JsonElement>() {
                @Override
                public JsonElement apply(UserProfile userProfile) {
                    JsonObject response = new JsonObject();
                    JsonArray phoneNumbers = new JsonArray();
                    // A profile with no verified phone still produces the response object, with an
                    // empty array, so the script can count on the key being present.
                    if (userProfile.getVerifiedPhone() != null) {
                        // The raw phoneNumber string is parsed against the provider's country code
                        // and then written out in E.164 form.
                        PhoneNumber number = PhoneNumberUtils.parsePhoneNumber(userProfile.getVerifiedPhone().phoneNumber, countryCodeProvider.getCountryCode());
                        phoneNumbers.add(new JsonPrimitive(number.toE164()));
                    }
                    // The array is attached even when it is empty, so the response always has
                    // exactly one key.
                    response.add(KEY_PHONE_NUMBERS, phoneNumbers);
                    return response;
                }
            });
        } else {
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/user_phone_numbers.js");
    }
}
