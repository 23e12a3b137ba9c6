package in.zeta.android.commons.util;

import android.net.Uri;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A collection of helpful URI functions
 */
public class UriUtils {

    /**
     * Returns a valid URI
     * @param value String to be parsed to a URI
     *
     * @return null if not a valid url otherwise a URI object parsed
     * from the value
     */
    public static Uri parseValidUri(String value) {
        // A null value is parsed as an empty string and ends up returning null.
        value = Strings.nullToEmpty(value);

        // Attempt to parse the string url
        final Uri parsedUri = Uri.parse(value);

        // Verify that we successfully built a url with an authority and a scheme
        final String authority = parsedUri.getAuthority();
        final String scheme = parsedUri.getScheme();
        // Relative or opaque URIs such as "mailto:x" have no authority and return null.
        if (authority == null || scheme == null) {
            return null;
        }

        return parsedUri;
    }

    /**
     * Returns true if both URIs have the same authority and `other` contains all of the
     * query params of `uri` with the same values
     *
     * @param uri The URI whose query params are looked for
     * @param other The URI to check
     * @return true if all query params of `uri` are present on `other` with equal values
     */
    public static boolean hasAllQueryParams(Uri uri, Uri other) {
        // uri must have an authority, as it is dereferenced; a null authority on other just gives
        // false.
        if (!uri.getAuthority().equals(other.getAuthority())) {
            return false;
        }

        Map<String, String> queryParams = getQueryParams(uri);
        for (String key : queryParams.keySet()) {
            // Keys and values of uri are trimmed before the lookup, but other's values are
            // compared as returned.
            if (other.getQueryParameter(key.trim()) == null ||
                    !other.getQueryParameter(key.trim()).equals(queryParams.get(key).trim())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a map of all the query parameters that are present in the provided uri
     *
     * @param uri The Uri Object to fetch query params from
     * @return The map of all query params and their values
     */
    public static Map<String, String> getQueryParams(Uri uri) {
        // Repeated keys keep only their first value, since getQueryParameter returns the first.
        Set<String> keys = uri.getQueryParameterNames();
        if (keys.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, String> params = new HashMap<>();

        for (String key : keys) {
            if (uri.getQueryParameter(key) != null) {
                params.put(key, uri.getQueryParameter(key));
            }
        }

        return params;
    }

    /**
     * Returns a new URI with the query params added into the url that was passed in
     *
     * @param original The source of the url
     * @param queryParams The map of query params to append
     * @return A new URI with the changes
     */
    public static Uri appendQueryParams(Uri original, Map<String, String> queryParams) {
        String url = original.toString();

        String params = buildQueryString(queryParams);
        // An empty map, or one whose keys are all blank, returns original unchanged.
        if (StringUtils.isBlank(params)) {
            return original;
        }

        int hashIndex = url.indexOf("#");
        String fragment = hashIndex == -1 ? "" : url.substring(hashIndex);
        if (hashIndex != -1) {
            url = url.substring(0, hashIndex);
        }

        int questionIndex = url.indexOf("?");

        if (questionIndex == -1) {
            return Uri.parse(url + "?" + params + fragment);
        }

        String baseUrl = url.substring(0, questionIndex);
        String oldParams = url.substring(questionIndex + 1);

        return Uri.parse(baseUrl + "?" + joinQuery(params, oldParams) + fragment);
    }

    private static String joinQuery(final String params, final String oldParams) {
        return !StringUtils.isBlank(oldParams) ?
                params + "&" + oldParams :
                params;
    }

    /**
     * Returns a query string with all the query parameters in the map
     *
     * @param queryParams The parameters to attach to the url
     * @return The query string with all the parameters appended to it.
     */
    public static String buildQueryString(Map<String, String> queryParams) {
        // Blank keys are skipped. Values are neither encoded nor null-checked, so a null value
        // appears as "null".
        StringBuilder params = new StringBuilder();

        if (queryParams.size() == 0) {
            return params.toString();
        }

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (StringUtils.isBlank(entry.getKey())) {
                continue;
            }

            if (params.length() == 0) {
                params.append(entry.getKey() + "=" + entry.getValue());
            } else {
                params.append("&" + entry.getKey() + "=" + entry.getValue());
            }
        }

        return params.toString();
    }

    /**
     * Returns the first query param string that is found from the uri
     *
     * @param uri The uri to get the query param from
     * @param paramKey The key of the query param to search for
     * @return The first query param that is found with the name
     */
    public static String getFirstQueryParam(final Uri uri, String... paramKey) {
        // Keys are tried in argument order; an empty value counts as present. Returns null if none
        // match.
        for (String key : paramKey) {
            if (uri.getQueryParameter(key) != null) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }
}
