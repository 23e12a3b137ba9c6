/*
 * Builds EducationManager instances for dependency injection, in the shape of a Dagger Factory.
 * The five providers are captured once, and each get() pulls one value from every provider and
 * calls the constructor. Each call therefore yields a new manager, with its own store handle, home
 * screen list and listener list, unless something outside this class reuses the result.
 */
package in.zeta.android.education;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.education.db.EducationItemDao;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

public final class EducationManagerFactory implements Factory<EducationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;
  private final Provider<EducationItemDao> educationItemsTableProvider;
  private final Provider<EducationTourFactory> educationTourFactoryProvider;

  public EducationManagerFactory(
      Provider<Context> contextProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<EducationItemDao> educationItemsTableProvider,
      Provider<EducationTourFactory> educationTourFactoryProvider) {
    // These asserts check anything only when Java assertions are enabled. Otherwise a null
    // provider is stored and fails later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert educationItemsTableProvider != null;
    this.educationItemsTableProvider = educationItemsTableProvider;
    assert educationTourFactoryProvider != null;
    this.educationTourFactoryProvider = educationTourFactoryProvider;
  }

  @Override
  public EducationManager get() {
    // The arguments follow the constructor's order: context, authenticator, sync manager, item
    // DAO, tour factory.
    return new EducationManager(
        contextProvider.get(),
        doorAuthenticatorProvider.get(),
        collectionsServiceProvider.get(),
        educationItemsTableProvider.get(),
        educationTourFactoryProvider.get());
  }

  /**
   * A static entry point that wraps the same five providers and returns the factory typed by its
   * interface.
   */
  public static Factory<EducationManager> create(
      Provider<Context> contextProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<EducationItemDao> educationItemsTableProvider,
      Provider<EducationTourFactory> educationTourFactoryProvider) {
    return new EducationManagerFactory(
        contextProvider,
        doorAuthenticatorProvider,
        collectionsServiceProvider,
        educationItemsTableProvider,
        educationTourFactoryProvider);
  }
}
