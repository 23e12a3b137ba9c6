package in.zeta.android.commons.di;

/**
 * Process-wide holder of the object that hands out the Dagger components. Callers cast what get
 * returns to the provider interface they need; it is null until register has run.
 */
public final class ServiceLocator {

    private static volatile Object instance;

    private ServiceLocator() {
    }

    public static void register(Object componentHolder) {
        instance = componentHolder;
    }

    public static Object get() {
        return instance;
    }
}
