package in.zeta.android.client;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Door client of the payment channel service. PaymentService holds it; no call of it is made yet.
 */
public class PaymentChannelClient {

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public PaymentChannelClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }
}
