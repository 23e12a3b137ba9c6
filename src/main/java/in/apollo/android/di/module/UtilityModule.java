package in.apollo.android.di.module;

import com.google.gson.Gson;

import in.zeta.android.commons.threading.ThreadPoolService;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The shared Gson and the framework's three named thread pools: "bgpool" for background work,
 * "http" for network calls and "appCreationBg" for the work started while the app is created.
 */
@Module
public class UtilityModule {

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    @Named("bgpool")
    ThreadPoolService provideBgPool() {
        return new ThreadPoolService.Builder("bgpool").setCorePoolSize(2).setMaxPoolSize(4).build();
    }

    @Provides
    @Singleton
    @Named("http")
    ThreadPoolService provideHttpPool() {
        return new ThreadPoolService.Builder("http").setCorePoolSize(2).setMaxPoolSize(4).build();
    }

    @Provides
    @Singleton
    @Named("appCreationBg")
    ThreadPoolService provideAppCreationBgPool() {
        return new ThreadPoolService.Builder("appCreationBg").build();
    }
}
