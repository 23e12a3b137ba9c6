package in.apollo.android.di.module;

@dagger.Module
public class NetworkModule {
}
