package in.apollo.android.userdata.reporters;

import com.google.gson.Gson;
import in.apollo.android.userdata.device.DeviceInfo;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;

/**
 * Reports the device and app details to the user's collections.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class UserResourceReporter {

    private final DeviceInfo deviceInfo;
    private final CollectionSyncManager collectionsService;
    private final UserAuthManager userAuthManager;
    private final UAInfoProvider uaInfoProvider;
    private final Gson gson;
    private final String appVersion;
    private final String appId;

    public UserResourceReporter(DeviceInfo deviceInfo, CollectionSyncManager collectionsService, UserAuthManager userAuthManager, UAInfoProvider uaInfoProvider, Gson gson, String appVersion, String appId) {
        this.deviceInfo = deviceInfo;
        this.collectionsService = collectionsService;
        this.userAuthManager = userAuthManager;
        this.uaInfoProvider = uaInfoProvider;
        this.gson = gson;
        this.appVersion = appVersion;
        this.appId = appId;
    }
}
