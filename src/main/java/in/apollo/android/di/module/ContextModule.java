package in.apollo.android.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Binds Context to the application context, so nothing in the graph holds an activity.
 */
@Module
public class ContextModule {

    private final Application application;

    public ContextModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application.getApplicationContext();
    }
}
