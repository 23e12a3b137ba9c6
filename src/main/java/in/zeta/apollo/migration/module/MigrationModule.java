package in.zeta.apollo.migration.module;

/**
 * Module of the migrated bridge plugins; they are injected through MigrationSubcomponent and
 * need no bindings of their own.
 */
@dagger.Module
public class MigrationModule {
}
