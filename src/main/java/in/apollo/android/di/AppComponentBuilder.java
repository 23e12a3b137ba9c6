package in.apollo.android.di;

public class AppComponentBuilder {
}
