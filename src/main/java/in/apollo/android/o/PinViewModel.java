package in.apollo.android.o;

import android.arch.lifecycle.ViewModel;

/**
 * View model of the PIN screens.
 */
public class PinViewModel extends ViewModel {
}
