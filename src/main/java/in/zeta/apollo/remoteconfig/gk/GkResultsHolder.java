package in.zeta.apollo.remoteconfig.gk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A Field holder to parse the incoming response
 * Purely used by gson
 */

public class GkResultsHolder {

    @SerializedName("listID") String listId;

    /*Contains a Map of GK keys to results*/
    Map<String, Boolean> GKsWithResults;

    /**
     * The map starts out empty, so getResults returns an empty map rather than null when the
     * response has no results field.
     */
    public GkResultsHolder() {
        GKsWithResults = new HashMap<>();
    }

    public Map<String, Boolean> getResults() {
        return GKsWithResults;
    }

}
