/*
 * Builds the payer side of a payment's attributes. The current payment instrument decides the
 * resource type and id. A map of resource info records the app version, OS name, user JID, device
 * id and, when known, the phone number. Everything is packed into a ResourceDescriptor, which is
 * wrapped in a Payer and then in PaymentAttributes. Each call reads the instrument and profile
 * afresh, so the result follows whatever is current at that moment.
 */
package in.zeta.android.attributes;

import in.zeta.android.payment.Payer;
import in.zeta.android.payment.PaymentAttributes;
import in.zeta.android.payment.ResourceDescriptor;
import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Describes who pays, for the attributes of a payment: the current payment instrument (super card
 * or super tag), how the payee was reached, and the paying app, user and device.
 */
public class PaymentAttributesProvider {

    /**
     * Constant value written under the OS key of every payer's resource info.
     */
    private static final String OS_NAME = "Android";

    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;
    private final PaymentInstrumentManager paymentInstrumentService;
    private final UserProfileService userProfileService;
    private final String appVersion;
    private final String deviceId;

    @Inject
    public PaymentAttributesProvider(@Named("userAuthManager") UserAuthManager userAuthManager,
                                     PaymentInstrumentManager paymentInstrumentService,
                                     UserProfileService userProfileService,
                                     @Named("appVersion") String appVersion,
                                     @Named("deviceId") String deviceId) {
        this.userAuthManager = userAuthManager;
        this.paymentInstrumentService = paymentInstrumentService;
        this.userProfileService = userProfileService;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    public PaymentAttributes getAttributes(ResourceDescriptor.PaymentMode paymentMode) {
        // May be null when no instrument is selected; the steps below handle that case instead of
        // failing.
        PaymentInstrumentWrapper instrument = paymentInstrumentService.getCurrentPaymentInstrument();
        // SUPER_TAG is chosen only when an instrument exists and its item label equals the
        // super-tag constant; a null instrument or any other label falls back to SUPER_CARD.
        ResourceDescriptor.ResourceType type =
                instrument != null && SuperCardDetails.PAYMENT_INSTRUMENT_TYPE_SUPER_TAG.equals(instrument.getItemLabel())
                        ? ResourceDescriptor.ResourceType.SUPER_TAG : ResourceDescriptor.ResourceType.SUPER_CARD;

        Map<String, String> resourceInfo = new HashMap<>();
        resourceInfo.put(ResourceDescriptor.KEY_RESOURCE_INFO_APP_VERSION, appVersion);
        resourceInfo.put(ResourceDescriptor.KEY_RESOURCE_INFO_OS, OS_NAME);
        resourceInfo.put(ResourceDescriptor.KEY_RESOURCE_INFO_USER_JID, userAuthManager.getUserJid());
        resourceInfo.put(ResourceDescriptor.KEY_RESOURCE_INFO_DEVICE_ID, deviceId);
        // Without a loaded profile, the phone-number key is simply left out of the map rather than
        // written as null.
        UserProfile userProfile = userProfileService.getUserProfile();
        if (userProfile != null) {
            resourceInfo.put(ResourceDescriptor.KEY_RESOURCE_INFO_PHONE_NUMBER, userProfile.getPhoneNumber());
        }

        // The instrument's title serves as the resource id, e.g. a selected card titled "Meal
        // Card" gives that id; with no instrument the id is null.
        ResourceDescriptor resource = new ResourceDescriptor.ResourceDescriptorBuilder()
                .withId(instrument == null ? null : instrument.getTitle())
                .withType(type)
                .withPaymentMode(paymentMode)
                .withResourceInfo(resourceInfo)
                .build();
        return new PaymentAttributes(new Payer(resource));
    }
}
