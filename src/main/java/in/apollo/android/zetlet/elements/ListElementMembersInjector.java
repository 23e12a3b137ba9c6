/*
 * Fills ListElement's two @Inject service fields from Dagger providers, calling each provider's
 * get once per injection.
 */
package in.apollo.android.zetlet.elements;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;

import javax.inject.Provider;

public final class ListElementMembersInjector implements MembersInjector<ListElement> {
  private final Provider<TemplateService> templateServiceProvider;
  private final Provider<ZetletService> zetletServiceProvider;

  public ListElementMembersInjector(Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider) {
    // These asserts run only when assertions are enabled, so a null provider is not otherwise
    // rejected here.
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
  }

  public static MembersInjector<ListElement> create(Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider) {
    return new ListElementMembersInjector(templateServiceProvider, zetletServiceProvider);
  }

  @Override
  public void injectMembers(ListElement instance) {
    injectFields(instance);
  }

  /**
   * Throws NullPointerException for a null instance before touching either provider.
   */
  public void injectFields(ListElement instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.templateService = templateServiceProvider.get();
      instance.zetletService = zetletServiceProvider.get();
    }
  }
}
