package in.zeta.apollo.migration.injection;

/**
 * Implemented by the application; the migrated plugins cast their application context to it.
 */
public interface MigrationAppComponent {

    MigrationSubcomponent getMigrationComponent();
}
