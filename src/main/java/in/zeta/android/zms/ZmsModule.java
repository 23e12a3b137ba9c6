/*
 * Dagger module for the ZMS door client: each injection, being unscoped, builds a new client
 * around the door API named "handyDoor".
 */
package in.zeta.android.zms;

import dagger.Module;
import dagger.Provides;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Named;

/**
 * Provides the merchant-service (ZMS) door client.
 */
@Module
public class ZmsModule {

    @Provides
    public ZmsDoorClient provideZmsDoorClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        return new ZmsDoorClient(handyDoor);
    }
}
