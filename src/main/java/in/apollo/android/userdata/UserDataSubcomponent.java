package in.apollo.android.userdata;

import dagger.Subcomponent;

/**
 * The user-data part of the app's graph. Nothing is injected through it: the reporters are
 * provided by the app's module.
 */
@Subcomponent
public interface UserDataSubcomponent {
}
