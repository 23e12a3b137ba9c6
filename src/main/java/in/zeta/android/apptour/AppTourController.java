package in.zeta.android.apptour;

import android.content.Context;

import in.zeta.android.commons.kvstore.JsonKVStore;

import javax.inject.Inject;

/**
 * Remembers which app tours the user has been through, as flags such as
 * "isUserTrainedAboutZetaV3" in the "appTourStore" store.
 */
public class AppTourController {

    private static final String STORE_NAME = "appTourStore";

    private final JsonKVStore store;

    @Inject
    public AppTourController(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    public void setFlag(String flag, boolean value) {
        store.putBoolean(flag, value);
    }
}
