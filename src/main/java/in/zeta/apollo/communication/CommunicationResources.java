package in.zeta.apollo.communication;

import com.sodexo.philippines.R;

/**
 * Resource ids the communication views use, taken from the app's resource table.
 */
public final class CommunicationResources {
    private CommunicationResources() {}

    public static final class SpotlightResources {
        private SpotlightResources() {
        }

        public static final int ic_clear = R.drawable.ic_clear;
    }
}
