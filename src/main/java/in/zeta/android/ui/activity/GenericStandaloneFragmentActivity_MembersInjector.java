package in.zeta.android.ui.activity;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;

import javax.inject.Provider;

/**
 * Sets the DeepLinkRouter and Gson fields on a GenericStandaloneFragmentActivity.
 */
public final class GenericStandaloneFragmentActivity_MembersInjector implements MembersInjector<GenericStandaloneFragmentActivity> {
  /**
   * The DeepLinkRouter is stored in the activity field named deepLinkingResolver. That name must
   * stay in step with the assignment in injectMembers.
   */
  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;
  private final Provider<Gson> gsonProvider;

  public GenericStandaloneFragmentActivity_MembersInjector(Provider<DeepLinkRouter> deepLinkingResolverProvider, Provider<Gson> gsonProvider) {  
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<GenericStandaloneFragmentActivity> create(Provider<DeepLinkRouter> deepLinkingResolverProvider, Provider<Gson> gsonProvider) {  
      return new GenericStandaloneFragmentActivity_MembersInjector(deepLinkingResolverProvider, gsonProvider);
  }

  @Override
  public void injectMembers(GenericStandaloneFragmentActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    // Gson comes from the provider rather than being built here, so its configuration is whatever
    // the binding supplies.
    instance.gson = gsonProvider.get();
  }

}
