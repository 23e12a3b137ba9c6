/*
 * Bridges SSO outcomes to UserAuthManager. The constructor registers one handler on the SSO
 * response event and one on the SSO exception event. Whichever fires first removes all handlers
 * from both events and then calls onSsoResponse or onSsoFailure. Both handlers run on the direct
 * executor, so they execute on the thread that fires the event. Registration happens only in the
 * constructor, so after its first outcome an instance stops listening.
 */
package in.apollo.android;

import android.content.Context;

import com.google.common.util.concurrent.MoreExecutors;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.sso.model.SsoException;
import in.zeta.apollo.sso.model.SsoResponse;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class SsoEventHandler {
    private final Context context;
    private final SsoService ssoService;
    private final UserAuthManager userAuthManager;

    @Inject
    public SsoEventHandler(Context context, SsoService ssoService, UserAuthManager userAuthManager) {
        this.context = context;
        this.ssoService = ssoService;
        this.userAuthManager = userAuthManager;
        // Registering here makes the handlers live as soon as the object exists.
        registerSsoListeners();
    }

    private void registerSsoListeners() {
        ssoService.getSsoResponse().addHandler(new Callbacks.EventHandler<SsoResponse>() {
            @Override
            public void run(SsoResponse ssoResponse) {
                handleSsoResponse(ssoResponse);
            }

            public void handleSsoResponse(SsoResponse ssoResponse) {
                // Handlers are removed before forwarding, so a later response or exception no
                // longer reaches this object.
                unregisterSsoListeners();
                userAuthManager.onSsoResponse(ssoResponse);
            }

            @Override
            public Executor getExecutor() {
                return MoreExecutors.directExecutor();
            }
        });

        ssoService.getSsoException().addHandler(new Callbacks.EventHandler<SsoException>() {
            @Override
            public void run(SsoException ssoException) {
                handleSsoError(ssoException);
            }

            public void handleSsoError(SsoException ssoException) {
                unregisterSsoListeners();
                SsoEventHandler.this.handleSsoError(ssoException);
            }

            @Override
            public Executor getExecutor() {
                return MoreExecutors.directExecutor();
            }
        });
    }

    private void unregisterSsoListeners() {
        // removeAllHandlers clears every handler on both events, including any registered
        // elsewhere, not only the two added here.
        ssoService.getSsoException().removeAllHandlers();
        ssoService.getSsoResponse().removeAllHandlers();
    }

    private void handleSsoError(SsoException exception) {
        // Every exception, whatever its type, ends in onSsoFailure.
        if (exception.getType() != null && exception.getType().equals("IncorrectIdentityException")) {
            userAuthManager.onSsoFailure();
        } else {
            userAuthManager.onSsoFailure();
        }
    }
}
