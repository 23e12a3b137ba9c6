package in.zeta.android;

import dagger.Subcomponent;
import in.zeta.android.floaters.FloatersService;

/**
 * Injects the floaters service, which runs outside any activity.
 */
@Subcomponent
public interface FeatureSubcomponent {
    void inject(FloatersService floatersService);
}
