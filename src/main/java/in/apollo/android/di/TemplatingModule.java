package in.apollo.android.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import dagger.Provides;

import in.apollo.android.database.DatabaseHelper;
import in.apollo.android.impl.AppDataRouter;
import in.apollo.android.impl.TemplateContextProvider;
import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngineImpl;
import in.apollo.android.templating_engine.V8DedicatedThread;
import in.apollo.android.templating_engine.helpers.Console;
import in.apollo.android.templating_engine.helpers.ConsoleImpl;
import in.apollo.android.templating_engine.helpers.TemplatingHelper;
import in.apollo.android.templating_engine.helpers.TemplatingHelperImpl;
import in.apollo.android.zetlet.TemplateHost;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.TemplateServiceImpl;
import in.apollo.android.zetlet.ZetletDataSource;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletServiceImpl;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.zetletstore.KvStoreZetlet;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Binds the templating engine with the helpers that feed it its scripts, and the zetlet services
 * built on it: rendering, the stored templates and the host the zetlets call out to.
 */
@dagger.Module
public class TemplatingModule {

    private static final String TEMPLATES_DATABASE_NAME = "apollo.db";
    private static final int TEMPLATES_DATABASE_VERSION = 1;

    @Provides
    TemplatingHelper createTemplatingHelper(TemplatingHelperImpl templatingHelperImpl) {
        return templatingHelperImpl;
    }

    /**
     * A thread starts once, so it backs the one engine below.
     */
    @Provides
    @Singleton
    @Named("v8-dedicated-thread")
    V8DedicatedThread provideV8DedicatedThread() {
        return new V8DedicatedThread("v8-dedicated-thread");
    }

    @Provides
    Console provideConsole() {
        return new ConsoleImpl();
    }

    @Provides
    @Singleton
    UnderscoreTemplatingEngine provideTemplatingEngine(UnderscoreTemplatingEngineImpl templatingEngine) {
        return templatingEngine;
    }

    @Provides
    @Singleton
    ZetletService provideZetletService(Gson gson, UnderscoreTemplatingEngine templatingEngine) {
        return new ZetletServiceImpl(gson, templatingEngine);
    }

    /**
     * One provider, so the context the app adds through BaseAppManager is the one templates read.
     */
    @Provides
    @Singleton
    TemplateContextProvider provideTemplateContextProvider(Context context, ApolloSdkConfig apolloSdkConfig) {
        return new TemplateContextProvider(context, apolloSdkConfig);
    }

    @Provides
    ElementDataSource provideElementDataSource(TemplateContextProvider templateContextProvider) {
        return templateContextProvider;
    }

    /**
     * Templates are kept in the framework's database, ranked by the SDK config's template
     * collections.
     */
    @Provides
    @Singleton
    TemplateService provideTemplateService(Context context, SQLiteDatabase database,
            @Named("bgpool") ThreadPoolService threadPoolService,
            ElementDataSource elementDataSource, ApolloSdkConfig apolloSdkConfig) {
        return new TemplateServiceImpl(context, database,
                threadPoolService, false, elementDataSource,
                apolloSdkConfig.getPrioritizedTemplateCollectionIds());
    }

    /**
     * The framework's database: templates, scripts and the zapps' widgets and shop hooks.
     */
    @Provides
    @Singleton
    SQLiteDatabase provideDatabase(Context context) {
        return new DatabaseHelper(context, TEMPLATES_DATABASE_NAME, TEMPLATES_DATABASE_VERSION)
                .getWritableDatabase();
    }

    @Provides
    @Singleton
    TemplateHost provideTemplateHost(AppDataRouter appDataRouter) {
        return appDataRouter;
    }

    /**
     * The zetlets' data actions read the app's key-value stores until the app hands the store
     * a data API of its own.
     */
    @Provides
    @Singleton
    ZetletDataSource provideZetletDataSource(KvStoreZetlet kvStoreZetlet) {
        return kvStoreZetlet;
    }
}
