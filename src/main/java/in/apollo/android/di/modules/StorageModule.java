package in.apollo.android.di.modules;

@dagger.Module
public class StorageModule {
}
