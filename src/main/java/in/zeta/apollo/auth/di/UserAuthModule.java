package in.zeta.apollo.auth.di;

import in.zeta.apollo.migration.module.AuthManagerModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;

/**
 * The signed-in user's session and the door authentication for the framework's component: the
 * same bindings as the app component's UserAuthManagerModule and AuthManagerModule.
 */
@dagger.Module(includes = {UserAuthManagerModule.class, AuthManagerModule.class})
public class UserAuthModule {
}
