package in.apollo.android.templating_engine.helpers;

/**
 * Supplies the JS sources the templating engine loads: underscore, the key-value store bridge and
 * the console bridge. A source that cannot be read is null.
 */
public interface TemplatingHelper {
    String getUnderScoreMin();

    String getKvStore();

    String getConsole();

    String getUnderScoreMinV2();
}
