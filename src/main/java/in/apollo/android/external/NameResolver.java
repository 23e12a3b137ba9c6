package in.apollo.android.external;

/**
 * The parent app's choice of theme id for a given time; null leaves the choice to the SDK.
 */
public interface NameResolver {
    String getThemeId(Long timestamp);
}
