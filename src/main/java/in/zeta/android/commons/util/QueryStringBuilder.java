/*
 * Joins map entries as key=value pairs separated by &, in the map's key iteration order, without
 * URL-encoding. {a=1, b=2} gives "a=1&b=2", and an empty map gives "".
 */
package in.zeta.android.commons.util;

import java.util.Map;
import java.util.Set;

public class QueryStringBuilder
{
    public static String toQueryString(Map<String, String> queryParams)
    {
        String queryString = "";
        Set<String> paramKeySet = queryParams.keySet();
        for (String key : paramKeySet) {
            queryString += (queryString.isEmpty() ? "" : "&");
            queryString += (key + "=" + queryParams.get(key));
        }
        return queryString;
    }
}
