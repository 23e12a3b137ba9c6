/*
 * Assembles the about-us screen model from the signed-in user's profile, the door and location
 * services, the IFI config manager and the app's name and version, and resolves deep links for
 * that screen. createHomeScreenModel is the entry point. It returns null when no profile exists,
 * and otherwise calls the private helpers, which look up the institution config keyed by the id
 * read from the payment instrument manager. Nothing is cached, so each call reads fresh values
 * from the injected collaborators.
 */
package in.zeta.android.aboutus;

import android.content.Context;
import android.content.Intent;

import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.InstitutionConfig;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.AboutUsConnector;
import in.zeta.android.ui.d.AppInfo;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

public class HomeScreenDataFactory implements AboutUsConnector {

    private final Context context;
    private final LocationServiceManager locationServiceManager;
    private final IfiConfigManager ifiService;
    private final PaymentInstrumentManager paymentInstrumentService;
    private final DeepLinkRouter deepLinkingResolver;
    private final DoorAuthenticator doorAuthenticator;
    private final DoorService door;
    private final UserProfileService userProfileService;
    /**
     * Bound under the names appName and appVersionName, and both are passed into the built model
     * unchanged.
     */
    private final String appName;
    private final String versionName;

    @Inject
    public HomeScreenDataFactory(
            Context context,
            LocationServiceManager locationServiceManager,
            @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
            @Named("door") DoorService door,
            UserProfileService userProfileService,
            PaymentInstrumentManager paymentInstrumentService,
            DeepLinkRouter deepLinkingResolver,
            IfiConfigManager ifiService,
            @Named("appName") String appName,
            @Named("appVersionName") String versionName
    ) {
        this.locationServiceManager = locationServiceManager;
        this.door = door;
        this.context = context;
        this.doorAuthenticator = doorAuthenticator;
        this.ifiService = ifiService;
        this.paymentInstrumentService = paymentInstrumentService;
        this.deepLinkingResolver = deepLinkingResolver;
        this.userProfileService = userProfileService;
        this.appName = appName;
        this.versionName = versionName;
    }

    @Override
    public AppInfo createHomeScreenModel() {
        // A null profile yields a null model, so callers must handle null; the lines below read
        // the profile again and assume it is still non-null.
        if (userProfileService.getUserProfile() == null) {
            return null;
        }

        final long serverTimeOffset = doorAuthenticator.getServerTimeOffset();
        final String name = userProfileService.getUserProfile().getName();
        final String userEmail = userProfileService.getUserProfile().getPrimaryEmail();
        final String aboutUsLogo;
        final String colorLogo = ifiService.getTextColor();
        // A blank text-colour value falls back to the launcher icon name, so the logo value set
        // below is never blank.
        if (StringUtils.isBlank(colorLogo)) {
            aboutUsLogo = "ic_launcher";
        } else {
            aboutUsLogo = colorLogo;
        }

        // The URL fields come from the IFI config manager's colour getters: accent for terms,
        // primary for grievance policy, secondary for our story and primary-dark for website.
        // Social links and bank logo both depend on findIfiInfo and become null when it finds no
        // config.
        return new AppInfo.AppInfoBuilder()
                .setAppName(this.appName)
                .setVersionName(this.versionName)
                .setTncUrl(this.ifiService.getAccentColor())
                .setGrievancePolicyUrl(ifiService.getPrimaryColor())
                .setDebugInfo(getLocationText())
                .setUserName(name)
                .setUserEmail(userEmail)
                .setServerTimeSyncOffset(serverTimeOffset).
                        setOurStoryUrl(ifiService.getSecondaryColor())
                .setWebsiteUrl(ifiService.getPrimaryDarkColor())
                .setSocialMediaUrls(getIfiExtras())
                .setAboutUsLogo(aboutUsLogo)
                .setBankViewLogo(getIfiIdentifier())
                .build();
    }

    /**
     * @return the text to display the location information on about us screen
     */
    private String getLocationText() {
        // With door name home and a blank location, the result is the capitalized door name, a
        // comma and a space, then the capitalized Unknown location placeholder.
        final String doorText = StringUtils.capitalize(door.getDoorName()) + ", ";
        String location = locationServiceManager.getLocationName();
        if (StringUtils.isBlank(location)) {
            location = "Unknown location";
        }
        return doorText + StringUtils.capitalize(location);
    }

    @Override
    public Intent getDeepLinkIntent(Context context, String linkUrl) {
        // Uses the context passed by the caller, not the injected one.
        return deepLinkingResolver.buildIntentForUrl(context, linkUrl);
    }

    private String getIfiIdentifier() {
        InstitutionConfig institutionConfig = findIfiInfo();
        // Returns the gray variant of the institution logo URL, or null when no config is found.
        return findIfiInfo() == null ? null : institutionConfig.getIfiLogo().getGrayUrl();
    }

    private HashMap<String, String> getIfiExtras() {
        InstitutionConfig institutionConfig= findIfiInfo();
        HashMap<String, String> socialMediaLinks = null;
        if (institutionConfig != null) {
            socialMediaLinks = new HashMap<>();
            // Maps icon URL to action URL. An empty list gives an empty map, and two links that
            // share an icon URL keep only the later action URL.
            for (InstitutionConfig.SocialMediaLink socialMediaLink : institutionConfig.getSocialMedia()) {
                socialMediaLinks.put(socialMediaLink.getIconUrl(), socialMediaLink.getActionUrl());
            }
        }
        return socialMediaLinks;
    }

    // Config of the institution behind the selected payment instrument, if any
    private InstitutionConfig findIfiInfo() {
        Long paymentInstrumentId = paymentInstrumentService.getAmount();
        // The Long id is turned into its decimal string to key the config lookup; a null id skips
        // the lookup and returns null.
        return paymentInstrumentId == null ? null: ifiService.getIfiConfig(String.valueOf(paymentInstrumentId));
    }
}
