package in.zeta.android.user;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.user.model.UserProfile;
import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.android.user.store.UserProfileStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import timber.log.Timber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user's profile and KYC state. Both are fetched from the user service through
 * UserRemoteRepository each time the door authenticates, saved in UserProfileStore and announced
 * to the listeners.
 */
public class UserProfileService {

    /**
     * Dispatched with the new profile after every successful profile fetch.
     */
    public static final Callbacks<UserProfile> userProfileUpdatedEvent = new Callbacks<>();

    private final UserProfileStore userProfileStore;
    private final UserRemoteRepository userRemoteRepository;
    private final UserAuthManager userAuthManager;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    public UserProfileService(UserProfileStore userProfileStore,
                              UserRemoteRepository userRemoteRepository,
                              GatekeeperManager gatekeeperManager,
                              PushMessageHandler pushMessageHandler,
                              DoorAuthenticator doorAuthenticator,
                              SigningAuthority signingAuthority,
                              UserAuthManager userAuthManager) {
        this.userProfileStore = userProfileStore;
        this.userRemoteRepository = userRemoteRepository;
        this.userAuthManager = userAuthManager;
        // Profile and KYC are refreshed on every (re)authentication of the door.
        doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
            @Override
            public void onAuthenticated() {
                fetchProfile();
                fetchKyc();
            }

            @Override
            public void onUnauthenticated() {
                // nothing to refresh until the door is authenticated again
            }
        });
    }

    /**
     * The profile last saved, or null before the first successful fetch.
     */
    public UserProfile getUserProfile() {
        return userProfileStore.getProfile();
    }

    /**
     * Fetches the profile of the signed-in user; on success it is saved and announced to the
     * change listeners and through userProfileUpdatedEvent.
     */
    public ListenableFuture<UserProfile> fetchProfile() {
        ListenableFuture<UserProfile> profileFuture = userRemoteRepository.getProfile2(userAuthManager.getUserJid());
        Futures.addCallback(profileFuture, new FutureCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                userProfileStore.setProfile(userProfile);
                for (ChangeListener changeListener : changeListeners) {
                    changeListener.onUserProfileChanged(userProfile);
                }
                userProfileUpdatedEvent.post(userProfile);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Failed to fetch user profile");
            }
        });
        return profileFuture;
    }

    /**
     * Fetches the KYC states of the signed-in user; on success they are saved and the listeners
     * are told.
     */
    public ListenableFuture<UserRemoteRepository.KycResponse> fetchKyc() {
        ListenableFuture<UserRemoteRepository.KycResponse> kycFuture = userRemoteRepository.getKycV22();
        Futures.addCallback(kycFuture, new FutureCallback<UserRemoteRepository.KycResponse>() {
            @Override
            public void onSuccess(UserRemoteRepository.KycResponse kycResponse) {
                userProfileStore.setKycInfos(kycResponse);
                for (Listener listener : listeners) {
                    listener.onKycInfoChanged();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Failed to fetch KYC info");
            }
        });
        return kycFuture;
    }

    /**
     * The KYC response as the user service sent it, or null before the first successful fetch.
     */
    public JsonElement getKycInfo() {
        return userProfileStore.getKycJson();
    }

    /**
     * Whether the saved KYC infos mark KYC as done for the given IFI. A null IFI or no saved infos
     * give false.
     */
    public boolean isKycDone(Long ifiId) {
        UserRemoteRepository.KycResponse kycResponse = userProfileStore.getKycInfos();
        if (ifiId == null || kycResponse == null || kycResponse.getKycInfoList() == null) {
            return false;
        }
        for (UserRemoteRepository.KycInfo kycInfo : kycResponse.getKycInfoList()) {
            if (kycInfo.ifiId == ifiId) {
                return kycInfo.kycDone;
            }
        }
        return false;
    }

    /**
     * A user is onboarded once a profile with a verified phone number has been fetched.
     */
    public boolean isOnboarded() {
        UserProfile userProfile = getUserProfile();
        return userProfile != null && userProfile.getVerifiedPhone() != null;
    }

    public String getCorpId() {
        UserProfile userProfile = getUserProfile();
        return userProfile == null ? null : userProfile.getCorpId();
    }

    /**
     * Asks the user service for a shop ID at the given location.
     */
    public ListenableFuture<UserRemoteRepository.ShopIdResponse> assignShopId(double latitude, double longitude) {
        return userRemoteRepository.assignShopId2(latitude, longitude);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void addChangeListener(ChangeListener changeListener) {
        changeListeners.add(changeListener);
    }

    public interface Listener {
        void onKycInfoChanged();
    }

    public interface ChangeListener {
        void onUserProfileChanged(UserProfile userProfile);
    }
}
