/*
 * Carries the fields for registering an app installation: device, package, locale, version,
 * activity flags and user-agent JSON. Only the installation id can be read back, through its
 * getter.
 */
package in.zeta.apollo.apollo_user.models.installation;

import com.google.gson.JsonObject;

public class AppRegistrationRequest {
    private String appID;
    private String deviceInstallationID;
    private String packageName;
    private String locale;
    private String versionID;
    private String os;
    private String deviceID;
    private String appType;
    private Boolean isActive;
    private Boolean isAlive;
    private JsonObject uaInfo;

    public String getInstallationID() {
        return installationID;
    }

    private String installationID;
}
