/*
 * Callback interface that delivers a list of strings as a single result.
 */
package in.zeta.android.commons.util;

import java.util.List;

public interface ListCallback {
    void onResult(List<String> s);
}
