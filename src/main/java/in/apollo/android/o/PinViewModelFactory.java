/*
 * Singleton enum factory whose get() and create() each build a new PinViewModel, with instance()
 * returning the single constant.
 */
package in.apollo.android.o;

import dagger.internal.Factory;

public enum  PinViewModelFactory implements Factory<PinViewModel>
{
    INSTANCE;

    @Override
    public PinViewModel get()
    {
        return create();
    }

    public PinViewModel create()
    {
        return new PinViewModel();
    }

    public static Factory<PinViewModel> instance()
    {
        return INSTANCE;
    }
}
