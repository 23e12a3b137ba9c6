package in.zeta.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.zeta.android.SignedIn;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.wallet.model.Wallet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletManagerBackendTest {
    @Rule public final SignedIn backend = new SignedIn();

    /** Seed: meal 3000.00 - 450.00 - 300.00, cash 1500.00, one virtual super card. */
    @Test
    public void theFetchedWalletHoldsTheSeededCardsAndBalances() throws Exception {
        WalletManager wallets = backend.as(SignedIn.ANA).getWalletManager();

        Wallet wallet = SignedIn.get(wallets.fetchWallet());

        assertEquals(Long.valueOf(500001), wallet.getId());
        assertEquals(2, wallet.getCardPrograms().size());
        assertEquals(225000, wallets.getCard("card-meal-100001").amount);
        assertEquals("PHP", wallets.getCard("card-meal-100001").value.getCurrencyCode());
        assertEquals(150000, wallets.getCard("card-cash-100001").amount);
        assertTrue(wallet.hasSuperCard("sc-100001"));
        for (CardProgram card : wallet.getCardPrograms()) {
            System.out.println("wallet " + wallet.getId() + ": " + card.name + " " + card.amount + " " + card.value.getCurrencyCode());
        }
    }
}
