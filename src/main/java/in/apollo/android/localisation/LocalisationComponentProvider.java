/*
 * Exposes the localisation Dagger component; LocalisationPlugin reaches it by casting
 * ServiceLocator.get() to this type.
 */
package in.apollo.android.localisation;

public interface LocalisationComponentProvider {
    LocalisationComponent getLocalisationComponent();
}
