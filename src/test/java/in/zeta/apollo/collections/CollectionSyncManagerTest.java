package in.zeta.apollo.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import in.zeta.android.SignedIn;
import in.zeta.android.user.CorpConfigService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollectionSyncManagerTest {
    @Rule public final SignedIn backend = new SignedIn();

    /**
     * The corp config collection, which the app syncs on door authentication, lands in
     * CorpConfigService's store; the user's corp (profile corpID corp-77) is seeded without
     * add-on cards.
     */
    @Test
    public void theCorpConfigCollectionIsSyncedIntoTheLocalStoreOnSignIn() throws Exception {
        CorpConfigService corpConfigs = backend.as(SignedIn.ANA).getUserAccount();

        SignedIn.waitFor(corpConfigs::isCorpFlowEnabled);

        assertEquals("Acme Corp", corpConfigs.getCorpConfig().getAsJsonObject().get("corpName").getAsString());
        assertFalse(corpConfigs.isAddOnCardsEnabled());
        System.out.println("corp config " + corpConfigs.getCorpConfig());
    }
}
