package in.zeta.apollo.notification;

import dagger.Subcomponent;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;

/**
 * What notification code outside the injection graph, such as broadcast receivers, looks up.
 */
@Subcomponent
public interface NotificationComponent {
  ZetaNotificationManager zetaNotificationManager();

  ZetaAnalyticsManager zetaAnalyticsManager();
}
