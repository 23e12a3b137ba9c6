/*
 * Dagger module that provides a RootDetector by passing the context, the named Google API key and
 * the remote config manager straight to its constructor.
 */
package in.apollo.android;

import android.content.Context;

import dagger.Provides;

import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Named;

@dagger.Module
public class RootDetectorModule {

    @Provides
    public RootDetector provideRootDetector(Context context, @Named(RootDetector.NAMED_GOOGLE_API_KEY) String googleApiKey,
                                            RemoteConfigManager remoteConfigManager) {
        return new RootDetector(context, googleApiKey, remoteConfigManager);
    }
}
