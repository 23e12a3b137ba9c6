package in.apollo.android.o;

import dagger.a.c_2;

/**
 * Enum singleton. Every get() builds a new PinViewModel, and none is cached.
 */
public enum  PinViewModelFactory implements c_2<PinViewModel>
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

    public static c_2<PinViewModel> instance()
    {
        return INSTANCE;
    }
}
