/*
 * Supplies the key-value location data that DoorAuthenticator adds to each auth request.
 */
package in.zeta.apollo.auth;

import java.util.HashMap;

public interface LocationProvider {
    HashMap<String, String> getLocationParams();
}
