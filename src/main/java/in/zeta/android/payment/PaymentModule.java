/*
 * Supplies a PaymentDoorClient to the Dagger graph. The client is built over the HandyDoorApi
 * bound under the name "handyDoor".
 */
package in.zeta.android.payment;

import dagger.Module;
import dagger.Provides;

import in.zeta.android.client.PaymentDoorClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Named;

/**
 * Provides the payments door client.
 */
@Module
public class PaymentModule {

    @Provides
    public PaymentDoorClient providePaymentDoorClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        // Each call builds a new client.
        return new PaymentDoorClient(handyDoor);
    }
}
