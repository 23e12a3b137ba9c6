/*
 * Fills InboxFragment's injected fields from one Provider per field. create and the constructor
 * only store the eight providers. injectMembers then calls get on each provider and assigns the
 * result straight into the fragment's package-private fields, in declaration order. Calling
 * injectMembers again pulls values from the providers again; whether those are new or shared
 * objects depends on each provider.
 */
package in.zeta.android.social;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.DrawerCallbacks;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.config.InboxConfig;

import javax.inject.Provider;

public final class InboxFragment_MembersInjector implements MembersInjector<InboxFragment> {
  private final Provider<InboxManager> inboxServiceProvider;

  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InboxConfig> inboxConfigProvider;

  private final Provider<DrawerCallbacks> baseUIConnectorProvider;

  public InboxFragment_MembersInjector(
      Provider<InboxManager> inboxServiceProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<Gson> gsonProvider,
      Provider<InboxConfig> inboxConfigProvider,
      Provider<DrawerCallbacks> baseUIConnectorProvider) {
    // These null checks use assert, so they only run when assertions are enabled. Otherwise a null
    // provider is stored and fails later, inside injectMembers.
    assert inboxServiceProvider != null;
    this.inboxServiceProvider = inboxServiceProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert inboxConfigProvider != null;
    this.inboxConfigProvider = inboxConfigProvider;
    assert baseUIConnectorProvider != null;
    this.baseUIConnectorProvider = baseUIConnectorProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<InboxFragment> create(
      Provider<InboxManager> inboxServiceProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<Gson> gsonProvider,
      Provider<InboxConfig> inboxConfigProvider,
      Provider<DrawerCallbacks> baseUIConnectorProvider) {
    return new InboxFragment_MembersInjector(
        inboxServiceProvider,
        templateServiceProvider,
        threadPoolServiceProvider,
        zetletServiceProvider,
        templateErrorLoggerProvider,
        gsonProvider,
        inboxConfigProvider,
        baseUIConnectorProvider);
  }

  @Override
  public void injectMembers(InboxFragment instance) {
    // A null fragment fails at once with an explicit message, rather than on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched at injection time, not at construction, so any provider failure surfaces
    // here.
    instance.inboxService = inboxServiceProvider.get();
    instance.templateService = templateServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    instance.gson = gsonProvider.get();
    instance.inboxConfig = inboxConfigProvider.get();
    instance.baseUIConnector = baseUIConnectorProvider.get();
  }
}
