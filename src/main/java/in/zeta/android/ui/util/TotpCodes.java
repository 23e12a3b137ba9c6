/*
 * Produces a one-time code from server time. Near the end of a two-minute window, the time is
 * moved 20 seconds forward so the code belongs to the next window. The wallet manager returns the
 * HOTP as a future, and a transform appends a check digit. When the auth service cannot generate
 * codes, the method throws right away instead of returning a future.
 */
package in.zeta.android.ui.util;

import in.zeta.android.wallet.WalletManager;
import in.zeta.android.otp.CheckDigitCalculator;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.wallet.WalletAuthService;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Named;

public final class TotpCodes {
    private TotpCodes() {
        // prevent instantiation
    }

    public static ListenableFuture<String> generateTotp(@Named("serverStateManager") ServerStateManager serverStateManager, WalletManager walletManager, WalletAuthService walletAuthService) throws UnsupportedOperationException {
        long serverTime = serverStateManager.getServerTime();
        long totpPeriod = 2 * 60 * 1000;
        // Example: server time 230,000 ms leaves 110,000 ms elapsed and 10,000 ms to rotation,
        // under 20,000, so time becomes 250,000 and falls in the next window.
        long timeElapsedFromPreviousTotpRotation = serverTime % totpPeriod;
        long timeToNextRotation = totpPeriod - timeElapsedFromPreviousTotpRotation;

        if (timeToNextRotation < 20 * 1000)
            serverTime = serverTime + 20 * 1000;

        if (walletAuthService.canGenerateTotp()) {
            // The period passed here equals totpPeriod, so the window used above matches the one
            // used to generate the code.
            return Futures.transform(walletManager.generateHotp(4, serverTime, 2 * 60 * 1000L, "acs"), new Function<String, String>() {
                @Override
                public String apply(String input) {
                    // Throwing inside the transform makes the returned future fail with this
                    // exception, not the caller of generateTotp.
                    if (input == null)
                        throw new IllegalStateException("Wallet Service could not generate HOTP");
                    return input + CheckDigitCalculator.calculate(input, "00000");
                }
            });
        }

        throw new UnsupportedOperationException("Wallet Service TOTP cannot be generated.");
    }
}
