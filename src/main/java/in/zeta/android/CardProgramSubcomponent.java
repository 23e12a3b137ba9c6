/*
 * Dagger subcomponent whose only job is injecting fields into a card-program plugin.
 */
package in.zeta.android;

import dagger.Subcomponent;

import in.zeta.android.plugin.CardProgramPlugin;

@Subcomponent
public interface CardProgramSubcomponent {
  void inject(CardProgramPlugin plugin);
}
