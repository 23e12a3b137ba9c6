/*
 * Receives, through injection, a context, two named auth collaborators, a config manager and a
 * LocaleService, and rejects any that is null. It keeps them in final fields together with two
 * fixed strings, one naming a key-value store and one naming a key in it. The constructor leaves
 * the store field null.
 */
package in.zeta.apollo.migration.locale;

import android.content.Context;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocaleUpdater {
  private final Context context;
  private final UserAuthManager userAuthManager;
  private final DoorAuthenticator doorAuthenticator;
  private final AppConfigManager appConfigService;
  private final LocaleService localeServiceClient;
  private final String STORE_NAME;
  private final String CURRENT_LOCALE;
  private JsonKVStore store;

  @Inject
  public LocaleUpdater(Context context, @Named(value = "userAuthManager")UserAuthManager userAuthManager, @Named(value = "doorAuthenticator")DoorAuthenticator doorAuthenticator, AppConfigManager appConfigService, LocaleService localeServiceClient) {
    // Each check throws an exception naming the parameter that was null, before any field is
    // assigned.
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(userAuthManager, "userAuthManager");
    Intrinsics.checkParameterIsNotNull(doorAuthenticator, "doorAuthenticator");
    Intrinsics.checkParameterIsNotNull(appConfigService, "appConfigService");
    Intrinsics.checkParameterIsNotNull(localeServiceClient, "localeServiceClient");

    this.context = context;
    this.userAuthManager = userAuthManager;
    this.doorAuthenticator = doorAuthenticator;
    this.appConfigService = appConfigService;
    this.localeServiceClient = localeServiceClient;

    // Both names are per-instance final fields rather than static constants, and are set only
    // here.
    this.STORE_NAME = "LOCALE_UPDATION_STORE";
    CURRENT_LOCALE = "currentLocale";

  }
}
