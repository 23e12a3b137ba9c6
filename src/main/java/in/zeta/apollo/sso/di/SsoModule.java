package in.zeta.apollo.sso.di;

import in.zeta.apollo.migration.module.SsoServiceModule;

/**
 * Single sign-on for the framework's component and its SsoComponent: the same binding as the app
 * component's SsoServiceModule.
 */
@dagger.Module(includes = SsoServiceModule.class)
public class SsoModule {
}
