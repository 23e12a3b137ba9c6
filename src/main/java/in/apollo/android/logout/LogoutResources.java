package in.apollo.android.logout;

/**
 * Resource ids the logout code uses, grouped by the names it uses for them.
 */
public final class LogoutResources {

    private LogoutResources() {
    }

    public static final class LoggingStrings {
        public static final int no_internet_connection = R.string.no_internet_connection;
    }
}
