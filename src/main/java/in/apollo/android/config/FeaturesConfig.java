package in.apollo.android.config;

import java.util.List;
import java.util.Map;

/**
 * The app config collection's features item ("1"), read by Gson from the stored JSON. Missing
 * numbers read 0 and missing values null.
 */
public class FeaturesConfig {

    private String featureUrl;
    private String featureToken;
    private String featureLabel;
    private int defaultInt;
    private int featureCount;
    private List<String> featureList;
    private Map<String, String> collectionUpdateTimes;
    private String countryCode;

    public String getFeatureUrl() {
        return featureUrl;
    }

    public String getFeatureToken() {
        return featureToken;
    }

    public String getFeatureLabel() {
        return featureLabel;
    }

    public int getDefaultInt() {
        return defaultInt;
    }

    public int getFeatureCount() {
        return featureCount;
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    /**
     * Last update time of each collection, by collection id.
     */
    public Map<String, String> getCollectionUpdateTimes() {
        return collectionUpdateTimes;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
