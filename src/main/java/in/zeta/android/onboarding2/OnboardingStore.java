/*
 * Wraps a JsonKVStore named onBoardingStore and answers onboarding questions from its keys: the
 * logged-out flag, the stored user, a first-factor certificate and the signup-completed flag. The
 * constructor calls initStore before anything else, and every method dereferences the store field,
 * so it must stay assigned there. Of the instance methods, only resetSignupCompleted writes; the
 * others only read.
 */
package in.zeta.android.onboarding2;

import android.annotation.SuppressLint;
import android.content.Context;

import in.zeta.android.onboarding.model.User;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.signatory.model.Certificate;

import javax.inject.Inject;

public class OnboardingStore {
    public static final String ARG_SOFT_LOGIN = "softLogin";
    private static final String HAS_USER_LOGGED_OUT_KEY = "hasUserLoggedOut";
    private static final String USER_KEY = "zetaUser";
    private static final String STORE_NAME = "onBoardingStore";
    private static final String FIRST_FACTOR_AUTH_CERT = "FIRST_FACTOR_AUTH_CERT";
    private static final String SIGNUP_COMPLETED = "signupCompleted";

    @Inject
    public OnboardingStore(Context context) {
        initStore(context);
    }

    private void initStore(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    /**
     * Static, so it is shared by every OnboardingStore instance and reachable without building
     * one.
     */
    public static final Callbacks<String> verificationCodeReceivedEvent = new Callbacks<>();

    private JsonKVStore store;

    @SuppressLint("KotlinPropertyAccess")
    @Deprecated
    public boolean isUserLoggedOut() {
        // True only when the key exists and holds true, so a missing key counts as not logged out;
        // hasLoggedOutFlag instead reports only whether the key exists, whatever its value.
        return store.contains(HAS_USER_LOGGED_OUT_KEY) && store.getBoolean(HAS_USER_LOGGED_OUT_KEY);
    }

    public boolean hasLoggedOutFlag() {
        return store.contains(HAS_USER_LOGGED_OUT_KEY);
    }

    public User getZetaUser() {
        return store.getJson(USER_KEY, User.class);
    }

    @Deprecated
    public Certificate getFirstFactorAuthCert() {
        // The contains check makes a missing key return null without calling getJson.
        if (store.contains(FIRST_FACTOR_AUTH_CERT)) {
            return store.getJson(FIRST_FACTOR_AUTH_CERT, Certificate.class);
        }

        return null;
    }

    /**
     * Returns true (false) if the signup process is incomplete (else).
     */
    public boolean isSignupIncomplete() {
        // A missing key and a stored false both give true; only a stored true gives false.
        return !store.contains(SIGNUP_COMPLETED) || !store.getBoolean(SIGNUP_COMPLETED);
    }

    /**
     * Resets the flag [OnboardingStore.SIGNUP_COMPLETED] to false.
     */
    public void resetSignupCompleted() {
        store.putBoolean(SIGNUP_COMPLETED, false);
    }
}
