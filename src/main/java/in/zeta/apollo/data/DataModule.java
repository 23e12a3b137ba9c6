package in.zeta.apollo.data;

import in.zeta.apollo.migration.module.CollectionsModule;

/**
 * Collection sync for the framework's component: the same bindings as the app component's
 * CollectionsModule.
 */
@dagger.Module(includes = CollectionsModule.class)
public class DataModule {
}
