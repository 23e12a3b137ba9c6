/*
 * Dagger subcomponent whose inject call fills a LocalisationPlugin's injected fields, such as its
 * translations repository.
 */
package in.apollo.android.localisation;

import dagger.Subcomponent;

import in.apollo.android.localisation.plugin.LocalisationPlugin;

@Subcomponent
public interface LocalisationComponent {
    void inject(LocalisationPlugin target);
}
