package in.zeta.apollo.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.zeta.android.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoorAuthenticatorTest {
    @Rule public final SignedIn backend = new SignedIn();

    /** The door is reached under its pinned name (TrustKit, network_security_config.xml). */
    @Test
    public void theSignedInSessionIsAuthenticatedOnThePinnedDoor() throws Exception {
        UserAuthManager user = backend.as(SignedIn.ANA).getUserAuthManager();

        assertTrue(System.getProperty("backend.door").startsWith("door.backend.home.arpa:"));
        assertTrue(user.isAuthenticated());
        assertEquals("100001@zeta.in", user.getUserJid());
        System.out.println("door " + System.getProperty("backend.door") + " authenticated " + user.getUserJid()
                + " with token " + SignedIn.get(user.getAuthToken()));
    }
}
