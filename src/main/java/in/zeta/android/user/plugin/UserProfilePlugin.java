/*
 * Answers profile requests from the "UserProfile" plugin service in two shapes. "getUserProfile"
 * returns a deep copy of the profile's original JSON payload with the verified mobile number
 * added. "requestUserProfile" parses a RequestArgs list of attribute names and returns only those
 * fields, built through UserProfileData.Builder and converted with gson. Both actions wait for the
 * asynchronous profile fetch. Arguments are parsed first, so bad arguments fail before any fetch
 * starts, and any other action fails at once.
 */
package in.zeta.android.user.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.onboarding.model.Email;
import in.zeta.android.user.UserComponentProvider;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.user.model.UserProfile.Address;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class UserProfilePlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "UserProfile";
    private static final String ACTION_GET_USER_PROFILE = "getUserProfile";
    private static final String ACTION_REQUEST_USER_PROFILE = "requestUserProfile";

    /**
     * These keys name the attributes a caller may list in requiredAttributes. KEY_EMAIL_LIST is
     * also the serialized name of the emails field.
     */
    private static final String KEY_ADDRESSES = "addresses";
    private static final String KEY_EMAIL_LIST = "emailList";
    private static final String KEY_NAME = "name";
    private static final String KEY_DOB = "dob";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_MOBILE_NUMBER = "mobileNumber";

    @Inject UserProfileService userProfileService;

    public UserProfilePlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        ((UserComponentProvider) activity.getApplicationContext()).getUserComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        if (action.equals(ACTION_GET_USER_PROFILE) || action.equals(ACTION_REQUEST_USER_PROFILE)) {
            // Stays null for getUserProfile, which reads no arguments.
            RequestArgs requestArgs = null;
            if (action.equals(ACTION_REQUEST_USER_PROFILE)) {
                try {
                    // A JSON syntax error returns a failed future without calling the profile
                    // service. Arguments that parse but lack requiredAttributes still get through.
                    requestArgs = gson.fromJson(args, RequestArgs.class);
                } catch (JsonSyntaxException e) {
                    Timber.w(e, "Unknown args");
                    return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
                }
            }
            // Copied into a final local so the anonymous Function can capture it.
            final RequestArgs finalRequestArgs = requestArgs;
            return Futures.transform(userProfileService.fetchProfile(), new Function<UserProfile, JsonElement>() {
                @Override
                public JsonElement apply(UserProfile input) {
                    // Computed once for both actions. It is null when the profile has no verified
                    // phone.
                    String mobileNumber = input.getVerifiedPhone() != null ? input.getVerifiedPhone().phoneNumber : null;
                    if (action.equals(ACTION_GET_USER_PROFILE)) {
                        // Copying first means the added mobileNumber property changes only the
                        // copy, not the JsonObject returned by getOriginalPayload.
                        JsonObject originalPayloadCopy = input.getOriginalPayload().getAsJsonObject().deepCopy();
                        // If there is no verified phone, Gson adds the property as JSON null.
                        originalPayloadCopy.addProperty(KEY_MOBILE_NUMBER, mobileNumber);
                        return originalPayloadCopy;
                    } else if (action.equals(ACTION_REQUEST_USER_PROFILE) && finalRequestArgs != null) {
                        List<String> requestedAttributes = finalRequestArgs.getRequiredAttributes();
                        UserProfileData.Builder builder = new UserProfileData.Builder();
                        // A missing or empty attribute list returns a data object with every field
                        // null, not the whole profile.
                        if (requestedAttributes == null || requestedAttributes.isEmpty()) {
                            return gson.toJsonTree(builder.build());
                        } else {
                            // Each attribute is copied only when its key is in the list. For
                            // example, ["name","dob"] fills name from the first and last name and
                            // fills dob, leaving mobileNumber, emailList, gender and addresses
                            // null. Names that are not recognised are ignored.
                            String maybeMobileNumber = requestedAttributes.contains(KEY_MOBILE_NUMBER) ? mobileNumber : null;
                            UserProfileData.PersonName name = requestedAttributes.contains(KEY_NAME) ? new UserProfileData.PersonName(input.getFirstName(), input.getLastName()) : null;
                            List<Email> emailList = requestedAttributes.contains(KEY_EMAIL_LIST) ? input.getEmails() : null;
                            String dob = requestedAttributes.contains(KEY_DOB) ? input.getDob() : null;
                            String gender = requestedAttributes.contains(KEY_GENDER) ? input.getGender() : null;
                            List<Address> addresses = requestedAttributes.contains(KEY_ADDRESSES) ? input.getAddresses() : null;
                            return gson.toJsonTree(builder
                                    .setMobileNumber(maybeMobileNumber)
                                    .setName(name)
                                    .setEmails(emailList)
                                    .setDob(dob)
                                    .setAddresses(addresses)
                                    .setGender(gender)
                                    .build());
                        }
                    } else {
                        // Reached when requestUserProfile's args parsed to null. It returns the
                        // same all-null object as an empty attribute list.
                        return gson.toJsonTree(new UserProfileData.Builder().build());
                    }
                }
            });
        } else {
            return Futures.immediateFailedFuture(new Exception("Unknown action"));
        }
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/user_profile.js");
    }

    /**
     * Gson target for requestUserProfile arguments, expected as {"requiredAttributes": [...]}.
     * Gson fills the field by reflection, which is why there is no setter.
     */
    static class RequestArgs {
        private List<String> requiredAttributes;

        public List<String> getRequiredAttributes() {
            return requiredAttributes;
        }
    }

    /**
     * Shape of the requestUserProfile response. Field names become JSON keys, except emails, which
     * is renamed to emailList so the key matches the attribute name callers request.
     */
    static class UserProfileData {
        private final String mobileNumber;
        private final PersonName name;
        @SerializedName(value = KEY_EMAIL_LIST)
        private final List<Email> emails;
        private final String dob;
        private final String gender;
        private final List<Address> addresses;

        UserProfileData(String mobileNumber, PersonName name, List<Email> emails, String dob, String gender, List<Address> addresses) {
            this.mobileNumber = mobileNumber;
            this.name = name;
            this.emails = emails;
            this.dob = dob;
            this.gender = gender;
            this.addresses = addresses;
        }

        /**
         * Groups first and last name under the response's "name" key.
         */
        private static class PersonName {
            private final String firstName;
            private final String lastName;

            private PersonName(String firstName, String lastName) {
                this.firstName = firstName;
                this.lastName = lastName;
            }
        }

        /**
         * Collects the selected attributes. Any setter that is not called leaves its field null,
         * and build passes the six values in the constructor's parameter order.
         */
        static class Builder {

            private String mobileNumber;
            private PersonName name;
            private List<Email> emails;
            private String dob;
            private String gender;
            private List<Address> addresses;

            public Builder setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
                return this;
            }

            public Builder setName(PersonName name) {
                this.name = name;
                return this;
            }

            public Builder setEmails(List<Email> emails) {
                this.emails = emails;
                return this;
            }

            public Builder setDob(String dob) {
                this.dob = dob;
                return this;
            }

            public Builder setGender(String gender) {
                this.gender = gender;
                return this;
            }

            public Builder setAddresses(List<Address> addresses) {
                this.addresses = addresses;
                return this;
            }

            public UserProfileData build() {
                return new UserProfileData(mobileNumber, name, emails, dob, gender, addresses);
            }
        }
    }
}
