package in.zeta.android.supercard;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new SuperCardBotService on every get().
 */
public final class SuperCardBotServiceFactory implements Factory<SuperCardBotService> {

    public SuperCardBotServiceFactory() {
    }

    @Override
    public SuperCardBotService get() {
        return new SuperCardBotService();
    }

    public static Factory<SuperCardBotService> create() {
        return new SuperCardBotServiceFactory();
    }
}
