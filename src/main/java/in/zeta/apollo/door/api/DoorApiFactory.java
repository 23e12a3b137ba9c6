package in.zeta.apollo.door.api;

import com.google.common.reflect.Reflection;
import in.zeta.apollo.door.handy.HandyDoorApi;

/**
 * Helps you create apis backed by an instance of {@link HandyDoorApi}
 */
public final class DoorApiFactory {

    private DoorApiFactory() {
        //To privatize class from being instantiated
    }

    /**
     * Validation runs here, so a malformed apiClass fails at creation rather than at its first
     * call.
     */
    public static <T> T create(Class<T> apiClass, HandyDoorApi handyDoorApi) {
        return Reflection.newProxy(apiClass, new in.zeta.apollo.door.api.DoorInvocationHandler(apiClass, handyDoorApi));
    }
}
