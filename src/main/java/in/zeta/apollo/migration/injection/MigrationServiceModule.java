package in.zeta.apollo.migration.injection;

/**
 * Module the app component installs for the migrated SDK services. Their bindings come from the
 * modules in in.zeta.apollo.migration.module, so this one holds none.
 */
@dagger.Module
public class MigrationServiceModule {
}
