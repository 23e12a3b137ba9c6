package in.apollo.android.injection.module;

@dagger.Module
public class AppModule {
}
