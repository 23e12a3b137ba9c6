/*
 * Dagger factory that builds a new TemplateDialogHandler on every get, taking the
 * GatekeeperManager from its provider at that moment.
 */
package in.apollo.android.bridge.templates;

import dagger.internal.Factory;

import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class TemplateDialogHandlerFactory implements Factory<TemplateDialogHandler> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  public TemplateDialogHandlerFactory(Provider<GatekeeperManager> gatekeeperServiceProvider) {
    // The assert only takes effect when JVM assertions are enabled; otherwise a null provider
    // fails later, in get.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
  }

  @Override
  public TemplateDialogHandler get() {
    return new TemplateDialogHandler(gatekeeperServiceProvider.get());
  }

  public static Factory<TemplateDialogHandler> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider) {
    return new TemplateDialogHandlerFactory(gatekeeperServiceProvider);
  }
}
