/*
 * Builds two singleton HTTP clients with the same 30-second connect, read and write timeouts: an
 * OkHttp 2 client and an OkHttp 3 client wrapped in RetrofitComponent. The asset cache takes its
 * client from RetrofitComponent, so asset downloads reuse that OkHttp 3 client instead of building
 * a third.
 */
package in.apollo.android.di.module;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.cache.AssetCacheService;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * One HTTP client for the framework's REST calls and script downloads, so they share its
 * connection pool.
 */
@Module
public class NetworkModule {

    private static final long TIMEOUT_SECONDS = 30;

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Each limit applies to its own phase, so a read can still wait 30 seconds after a connect
        // that took nearly as long.
        client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return client;
    }

    /**
     * The OkHttp 3 client of the Retrofit 2 clients and the asset downloads.
     */
    @Provides
    @Singleton
    RetrofitComponent provideRetrofitComponent() {
        return new RetrofitComponent(new okhttp3.OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build());
    }

    @Provides
    @Singleton
    AssetCacheService provideAssetCacheService(Context context, RetrofitComponent retrofitComponent,
            @Named("bgpool") ThreadPoolService threadPoolService) {
        // Background cache work runs on the "bgpool" pool.
        return new AssetCacheService(context, retrofitComponent.getOkHttpClient(), threadPoolService);
    }
}
