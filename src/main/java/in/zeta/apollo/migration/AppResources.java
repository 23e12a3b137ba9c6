package in.zeta.apollo.migration;

import com.sodexo.philippines.R;

/**
 * Resource ids the migration plugins use, taken from the app's resource table.
 */
public final class AppResources {
    private AppResources() {}

    public static final class Strings {
        private Strings() {
        }

        public static final int please_wait = R.string.please_wait;
    }
}
