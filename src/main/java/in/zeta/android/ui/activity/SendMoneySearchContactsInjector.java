/*
 * Dagger-style members injector for SendMoneySearchContactsActivity. It stores one Provider for
 * each of the activity's eight injected fields, given through the constructor or create. On every
 * injectMembers call it reads each provider once and assigns the value directly onto the
 * activity's fields. The injector holds no other state, so one instance serves any number of
 * activities.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.education.EducationManager;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SendMoneySearchContactsActivity on each injection.
 */
public final class SendMoneySearchContactsInjector implements MembersInjector<SendMoneySearchContactsActivity> {
  /**
   * Each provider backs the activity field of matching name and is read again on every injection;
   * whether it yields a shared or fresh object depends on its binding.
   */
  private final Provider<ContactsService> contactsServiceProvider;

  private final Provider<RecentTxnService> recentTxnServiceProvider;

  private final Provider<CallLogsClient> callLogsClientProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<EducationManager> educationServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<CountryCodeProvider> countryCodeProviderProvider;

  /**
   * Assigns directly to the activity's fields, so those fields must stay non-private and in a
   * package this class can reach.
   */
  @Override
  public void injectMembers(SendMoneySearchContactsActivity instance) {
    // Null is rejected before any provider is asked, so no provider's get() runs for a call that
    // cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are read in declaration order; a provider that throws leaves earlier fields set
    // and later ones untouched.
    instance.contactsService = contactsServiceProvider.get();
    instance.recentTxnService = recentTxnServiceProvider.get();
    instance.callLogsClient = callLogsClientProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.educationService = educationServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.countryCodeProvider = countryCodeProviderProvider.get();
  }

  /**
   * Parameter order must match create() and the field list; two providers of the same type swapped
   * here would not be caught by the compiler.
   */
  public SendMoneySearchContactsInjector(Provider<ContactsService> contactsServiceProvider, Provider<RecentTxnService> recentTxnServiceProvider, Provider<CallLogsClient> callLogsClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<EducationManager> educationServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    // Checked only with assertions enabled; otherwise a null provider is stored and fails at the
    // first injection instead.
    assert contactsServiceProvider != null;
    this.contactsServiceProvider = contactsServiceProvider;
    assert recentTxnServiceProvider != null;
    this.recentTxnServiceProvider = recentTxnServiceProvider;
    assert callLogsClientProvider != null;
    this.callLogsClientProvider = callLogsClientProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert educationServiceProvider != null;
    this.educationServiceProvider = educationServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert countryCodeProviderProvider != null;
    this.countryCodeProviderProvider = countryCodeProviderProvider;
  }

  /**
   * Forwards to the constructor so callers hold only the MembersInjector interface.
   */
  public static MembersInjector<SendMoneySearchContactsActivity> create(Provider<ContactsService> contactsServiceProvider, Provider<RecentTxnService> recentTxnServiceProvider, Provider<CallLogsClient> callLogsClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<EducationManager> educationServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    return new SendMoneySearchContactsInjector(contactsServiceProvider, recentTxnServiceProvider, callLogsClientProvider, threadPoolServiceProvider, gatekeeperServiceProvider, educationServiceProvider, userProfileServiceProvider, countryCodeProviderProvider);
  }
}
