package in.apollo.android.di;

/**
 * Implemented by the object registered with ServiceLocator that holds the framework component.
 */
public interface AppComponentProvider {
    AppComponent getAppComponent();
}
