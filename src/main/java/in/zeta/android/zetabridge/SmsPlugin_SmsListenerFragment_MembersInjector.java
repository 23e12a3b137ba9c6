/*
 * Injects a ZsaService and a PermissionManager into the SmsListenerFragment type nested in
 * SmsPlugin. On each injectMembers call it checks for null, then assigns the fields from providers
 * that the constructor or create stored unresolved.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SmsPlugin.SmsListenerFragment on each injection.
 */
public final class SmsPlugin_SmsListenerFragment_MembersInjector implements MembersInjector<SmsPlugin.SmsListenerFragment> {
    private final Provider<ZsaService> zsaServiceProvider;
    private final Provider<PermissionManager> permissionManagerProvider;

    public SmsPlugin_SmsListenerFragment_MembersInjector(Provider<ZsaService> zsaServiceProvider, Provider<PermissionManager> permissionManagerProvider) {
        assert zsaServiceProvider != null;
        this.zsaServiceProvider = zsaServiceProvider;
        assert permissionManagerProvider != null;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    @Override
    public void injectMembers(SmsPlugin.SmsListenerFragment instance) {
        // Rejects a null target before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both values come from their providers on every call, so a fragment injected again gets
        // whatever the providers return at that time. If the second provider throws, only the
        // first field has been updated.
        instance.zsaService = zsaServiceProvider.get();
        instance.permissionManager = permissionManagerProvider.get();
    }

    public static MembersInjector<SmsPlugin.SmsListenerFragment> create(Provider<ZsaService> zsaServiceProvider, Provider<PermissionManager> permissionManagerProvider) {
        return new SmsPlugin_SmsListenerFragment_MembersInjector(zsaServiceProvider, permissionManagerProvider);
    }
}
