/*
 * Fills the activity's webviewSessionLogsManager field from a Provider. create wraps the
 * constructor, and injectMembers delegates to injectActivity. Each injection calls get() once, so
 * every activity instance receives whatever the provider returns at that moment.
 */
package in.apollo.android.logging.ui;

import dagger.MembersInjector;

import in.apollo.android.logging.WebviewSessionLogsManager;

import javax.inject.Provider;

public final class WebviewSessionLogsViewerActivityMembersInjector implements MembersInjector<WebviewSessionLogsViewerActivity> {
  private final Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

  public WebviewSessionLogsViewerActivityMembersInjector(Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider goes unnoticed until
    // get() is called during injection.
    assert webviewSessionLogsManagerProvider != null;
    this.webviewSessionLogsManagerProvider = webviewSessionLogsManagerProvider;
  }

  public static MembersInjector<WebviewSessionLogsViewerActivity> create(Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider) {
    return (MembersInjector<WebviewSessionLogsViewerActivity>)(MembersInjector)new WebviewSessionLogsViewerActivityMembersInjector(webviewSessionLogsManagerProvider);
  }

  @Override
  public void injectMembers(WebviewSessionLogsViewerActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(WebviewSessionLogsViewerActivity instance) {
    if (instance == null) {
      // Fails up front with a clear message instead of failing on the field write below.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webviewSessionLogsManager = this.webviewSessionLogsManagerProvider.get();
  }
}
