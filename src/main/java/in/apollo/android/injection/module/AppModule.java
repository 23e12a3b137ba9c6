package in.apollo.android.injection.module;

import android.content.Context;

import com.google.gson.Gson;

import in.apollo.android.ApolloApplicationContext;
import in.apollo.android.config.AppConfig;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ThemeConfigProvider;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.impl.CountryCodeProviderImpl;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.apollo.android.appdata.AppDataManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.helpers.AnalyticsReporter;
import in.apollo.android.templating_engine.helpers.AnalyticsReporterImpl;
import in.apollo.android.ui.LocaleUtils;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.ThemeManager;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The framework's application bindings: the SDK context the app started it with, the template
 * app data, the theme config the templates read and the templates' analytics reporter.
 */
@Module
public class AppModule {

    private final ApolloApplicationContext apolloApplicationContext;

    public AppModule(ApolloApplicationContext apolloApplicationContext) {
        this.apolloApplicationContext = apolloApplicationContext;
    }

    /**
     * The SDK config's collection ids, read by the framework's collection listeners.
     */
    @Provides
    @Named("app-config-collection-id")
    String provideAppConfigCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getAppConfigCollectionId();
    }

    @Provides
    @Named("zapps-shophooks-collection-id")
    String provideShopHooksCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getShopHookCollectionId();
    }

    @Provides
    @Named("zapps-category-collection-id")
    String provideShopHookCategoriesCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getShopHookCategoriesCollectionId();
    }

    @Provides
    @Named("currencies")
    String provideCurrencyCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getCurrencyConfigCollectionId();
    }

    @Provides
    @Named("appName")
    String provideAppName() {
        return apolloApplicationContext.getApolloSdkConfig().getAppName();
    }

    /**
     * The REST base URLs of the SDK's apollo-user and sdk-auth services. The backend.http
     * setting, when set, gives one base URL for both.
     */
    @Provides
    @Named("apolloUserBaseUrl")
    String provideApolloUserBaseUrl() {
        return System.getProperty("backend.http", apolloApplicationContext.getApolloSdkConfig().getApolloUserBaseUrl());
    }

    @Provides
    @Named("sdkAuthBaseUrl")
    String provideSdkAuthBaseUrl() {
        return System.getProperty("backend.http", apolloApplicationContext.getApolloSdkConfig().getSdkAuthBaseUrl());
    }

    /**
     * The push (mercury) scope and platform the push service registers under.
     */
    @Provides
    @Named("namedMercuryScopeId")
    String provideMercuryScopeId() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryScopeId();
    }

    @Provides
    @Named("namedMercuryScopeName")
    String provideMercuryScopeName() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryScopeName();
    }

    @Provides
    @Named("namedMercuryPlatformId")
    String provideMercuryPlatformId() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryPlatformId();
    }

    @Provides
    AnalyticsReporter provideAnalyticsReporter(ZetaAnalyticsManager zetaAnalyticsManager) {
        return new AnalyticsReporterImpl(zetaAnalyticsManager);
    }

    /**
     * The app config handed to templates, read afresh on each call: the device locale, the
     * current currency, and the current theme with its id.
     */
    @Provides
    ThemeConfigProvider provideThemeConfig(AppConfigManager appConfigService,
                                           CurrencyRepository currencyService,
                                           Context context,
                                           ThemeConfigService themeConfigService,
                                           ThemeManager themeManager) {
        final Gson gson = new Gson();
        return () -> {
            AppConfig appConfig = new AppConfig();
            appConfig.setCurrentLocale(LocaleUtils.getLocale(context));
            appConfig.setDefaultCurrencyConfig(gson.toJsonTree(currencyService.getCurrentCurrencyDetails()));
            appConfig.setThemeConfig(gson.toJsonTree(themeManager.getCurrentThemeConfig()));
            appConfig.setThemeId(themeManager.getDefaultThemeId());
            return gson.toJsonTree(appConfig);
        };
    }

    @Provides
    CountryCodeProvider provideCountryCodeProvider(AppConfigManager appConfigService) {
        return new CountryCodeProviderImpl(appConfigService);
    }

    /**
     * One app data object for the whole framework, since templates and listeners share it.
     */
    @Provides
    @Singleton
    AppData provideAppData(GatekeeperManager gatekeeperService,
                           RemoteConfigManager remoteConfigService,
                           UAInfoProvider uaInfoGenerator,
                           @Named("bgpool") ThreadPoolService threadPoolService,
                           ThemeConfigProvider appConfigProvider,
                           AppConfigManager appConfigService,
                           ThemeConfigService themeConfigService) {
        return new AppDataManager(threadPoolService, gatekeeperService, appConfigProvider,
            uaInfoGenerator, remoteConfigService, appConfigService, themeConfigService);
    }
}
