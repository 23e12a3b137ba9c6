package in.zeta.android;

import dagger.Subcomponent;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.ui.SwipeToPayDialog;
import in.zeta.android.ui.SwipeToPayDialog2;

/**
 * Injects the add-funds bridge plugin and the zapp swipe-to-pay dialogs.
 */
@Subcomponent
public interface FundsAdderSubcomponent {
    void inject(FundsAdderPlugin fundsAdderPlugin);

    void inject(SwipeToPayDialog swipeToPayDialog);

    void inject(SwipeToPayDialog2 swipeToPayDialog2);
}
