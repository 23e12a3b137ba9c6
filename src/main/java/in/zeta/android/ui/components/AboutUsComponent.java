package in.zeta.android.ui.components;

import dagger.Subcomponent;

import in.zeta.android.ui.AboutUsFragment;

/**
 * Injects the about screen's fragment.
 */
@Subcomponent
public interface AboutUsComponent {
  void injectAboutUsFragment(AboutUsFragment aboutUsFragment);
}
