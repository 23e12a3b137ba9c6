/*
 * Sets the fragment's three injected fields from Dagger providers. The constructor, or create,
 * stores one provider per field. injectMembers then calls each provider's get on every injection,
 * so the scope of each binding decides whether instances are shared. The static inject methods set
 * a single field in the same way.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.apollo.android.locker.Locker;
import in.zeta.android.biller.BillerService;
import in.zeta.android.zetabridge.PhotoPickerPlugin.PhotoPickerFragment;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

public final class PhotoPickerPlugin_PhotoPickerFragment_MembersInjector
    implements MembersInjector<PhotoPickerFragment> {
  private final Provider<BillerService> billerServiceProvider;

  private final Provider<Locker> lockerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public PhotoPickerPlugin_PhotoPickerFragment_MembersInjector(
      Provider<BillerService> billerServiceProvider,
      Provider<Locker> lockerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert billerServiceProvider != null;
    this.billerServiceProvider = billerServiceProvider;
    assert lockerProvider != null;
    this.lockerProvider = lockerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public void injectMembers(PhotoPickerFragment instance) {
    // A null fragment fails at once with a descriptive message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.billerService = billerServiceProvider.get();
    instance.locker = lockerProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
  }

  public static MembersInjector<PhotoPickerFragment> create(
      Provider<BillerService> billerServiceProvider,
      Provider<Locker> lockerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new PhotoPickerPlugin_PhotoPickerFragment_MembersInjector(
        billerServiceProvider, lockerProvider, permissionManagerProvider);
  }

  public static void injectBillerService(
      PhotoPickerFragment instance, Provider<BillerService> billerServiceProvider) {
    instance.billerService = billerServiceProvider.get();
  }

  public static void injectLocker(PhotoPickerFragment instance, Provider<Locker> lockerProvider) {
    instance.locker = lockerProvider.get();
  }

  public static void injectPermissionManager(
      PhotoPickerFragment instance, Provider<PermissionManager> permissionManagerProvider) {
    instance.permissionManager = permissionManagerProvider.get();
  }
}
