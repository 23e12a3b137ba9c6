/*
 * Saves the user profile and the KYC response as JSON under two fixed keys in one named key-value
 * store, so they can be read back without a network call. Each setter overwrites its own key, and
 * each getter reads its key again through the store.
 */
package in.zeta.android.user.store;

import android.content.Context;

import com.google.gson.JsonElement;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.user.remote.UserRemoteRepository;

import javax.inject.Inject;

/**
 * Utility class to store user profile json locally
 *
 */
public class UserProfileStore {

    private static final String KYC_INFOS_KEY = "kycInfos";
    private static final String STORE_NAME = "userProfileStore";
    private static final String PROFILE_KEY = "userProfile";

    private final JsonKVStore store;

    @Inject
    public UserProfileStore(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    public UserProfile getProfile() {
        return store.getJson(PROFILE_KEY, UserProfile.class);
    }

    public void setProfile(UserProfile userProfile) {
        store.putJson(PROFILE_KEY, userProfile);
    }

    public UserRemoteRepository.KycResponse getKycInfos() {
        return store.getJson(KYC_INFOS_KEY, UserRemoteRepository.KycResponse.class);
    }

    public void setKycInfos(UserRemoteRepository.KycResponse kycResponse) {
        store.putJson(KYC_INFOS_KEY, kycResponse);
    }

    public JsonElement getKycJson() {
        UserRemoteRepository.KycResponse kycResponse = getKycInfos();
        // If getKycInfos returns null, this returns null. Otherwise it returns the response's
        // original JSON payload rather than the typed object.
        return kycResponse == null ? null : kycResponse.getOriginalPayload();
    }
}
