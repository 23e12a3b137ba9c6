package in.zeta.android.banking.core.component;

import dagger.Subcomponent;

/**
 * Subcomponent of the banking screens. It injects nothing yet; the application only keeps it.
 */
@Subcomponent
public interface BankingSubcomponent {
}
