/*
 * Exposes a getter that yields the floaters FeatureSubcomponent.
 */
package in.zeta.android;

public interface FloatersComponentProvider {
    FeatureSubcomponent getFloatersComponent();
}
