package in.zeta.apollo.notification;

/**
 * Implemented by the object registered with ServiceLocator; hands out the notification component.
 */
public interface NotificationAppComponent {
  NotificationComponent getNotificationComponent();
}
