/*
 * Connects a token source to PushService. registerToken does nothing when the service is already
 * registered; otherwise it fetches a token, saves it and starts a sync. Calling clear first forces
 * a new token through, which is why the refresh listener calls clear and then registerToken.
 */
package in.apollo.android.push_messaging;

import logging.core.Logger;

import in.zeta.android.commons.util.StringUtils;

public class PushTokenMediator {

    private final PushService pushService;
    private final PushTokenProvider pushTokenProvider;

    public interface PushTokenProvider {
        String getToken();
    }

    public PushTokenMediator(PushService pushService,
                             PushTokenProvider pushTokenProvider) {
        this.pushService = pushService;
        this.pushTokenProvider = pushTokenProvider;
    }

    public void clear(){
        pushService.clearRegistration();
    }

    public void registerToken() {
        if (!pushService.isRegistered()) {
            String registrationId = null;
            try {
                registrationId = pushTokenProvider.getToken();
            } catch (Exception e) {
                Logger.error(e,"Local registration id generation failed");
            }
            if (!StringUtils.isBlank(registrationId)) {
                pushService.saveRegistrationId(registrationId);
                // The returned future is ignored; the call is made only to start the background
                // registration.
                pushService.getPushTokenSyncFuture();
            }
        }
    }
}
