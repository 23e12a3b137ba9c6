package in.apollo.android;

/**
 * Implemented by the Application: hands out the framework's UI subcomponent.
 */
public interface App {
    AppSubcomponent getCoreComponent();
}
