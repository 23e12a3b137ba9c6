/*
 * Pairs an installation id with a version id and declares no accessors.
 */
package in.zeta.apollo.apollo_user.models.version;

public class InstallationVersion {
    private String installationID;
    private String versionID;
}
