package in.apollo.android.userdata.device;

import android.content.Context;

/**
 * Facts about the device the app runs on.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }
}
