/*
 * Hands the graph the Application passed to the constructor, and builds an AppStateManager around
 * it.
 */
package in.apollo.android.di.module;

import android.app.Application;

import in.zeta.android.commons.appstate.AppStateManager;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the app's Application object.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    AppStateManager provideAppStateManager() {
        // Without @Singleton, each injection gets a new AppStateManager over the same Application.
        return new AppStateManager(application);
    }
}
