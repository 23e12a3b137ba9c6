/*
 * Builds payment authorizations and has the injected signing authority sign their signable bytes
 * asynchronously. Once signing finishes, each authorization is stamped with the current user's JID
 * and the signature, then converted to its typed form. signAuthorization makes a cash card
 * authorization with a random positive auth ID and a seven-day expiry. signCustomAuthorization
 * makes a card program authorization with caller-given validity and an empty map. Both go through
 * Futures.transform, so the captured authorization object is changed inside the callback after the
 * signature arrives.
 */
package in.zeta.android;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.util.RandomUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.CardProgramAuthorization;
import in.zeta.android.payment.CashCardPaymentAuthorization;
import in.zeta.android.payment.TypedAuthorization;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

/** Utility service to sign authorizations. */
public class AuthorizationService {

  /**
   * Produces the signature string over an authorization's signable bytes; its sign call returns a
   * future.
   */
  @Named("signingAuthority") private final SigningAuthority signingAuthority;
  /**
   * Supplies the user JID recorded with every signature.
   */
  @Named("userAuthManager") private final UserAuthManager userAuthManager;

  @Inject
  public AuthorizationService(@Named("signingAuthority") SigningAuthority signingAuthority,
                              @Named("userAuthManager") UserAuthManager userAuthManager) {
    this.signingAuthority = signingAuthority;
    this.userAuthManager = userAuthManager;
  }

  /**
   * Signs a new authorization using the injected signing authority.
   * @return the signed authorization
   */
  public ListenableFuture<TypedAuthorization> signAuthorization(Money value,
                                                                String debitLedgerId,
                                                                String creditTo) {
    // The auth ID comes from RandomUtils.nextPositiveLong. validUntil is stored as epoch milliseconds in
    // string form, seven days from the moment of the call.
    final CashCardPaymentAuthorization authorization =
        new CashCardPaymentAuthorization.Builder()
            .setAuthID(String.valueOf(RandomUtils.nextPositiveLong()))
            .setCreditTo(creditTo)
            .setDebitLedgerID(debitLedgerId)
            .setValidUntil(String.valueOf(defaultExpiry()))
            .setValue(value)
            .build();

    // The callback runs only after signing succeeds; if the signing future fails, the returned
    // future fails too and sign is never called on the authorization.
    return Futures.transform(signingAuthority.sign(authorization.getSignableBytes()),
        new Function<String, TypedAuthorization>() {
          @Override
          public TypedAuthorization apply(String signature) {
            // The captured authorization is changed in place here, so every call builds its own
            // instance rather than sharing one.
            authorization.sign(userAuthManager.getUserJid(), signature);
            return authorization.toZetaCardAuthorization();
          }
        });
  }

    /**
     * Unlike signAuthorization, the validity string is passed through unchanged, no auth ID is set
     * here, and the extra-fields map starts empty.
     */
    public ListenableFuture<TypedAuthorization> signCustomAuthorization(String debitLedgerId, String creditTo, String validity,
                                                                        Money credits) {
        final CardProgramAuthorization authorization = new CardProgramAuthorization(debitLedgerId, creditTo, validity, credits, new HashMap<String, String>());

        return Futures.transform(signingAuthority.sign(authorization.getSignableBytes()),
                new Function<String, TypedAuthorization>() {
                    @Override
                    public TypedAuthorization apply(String signature) {
                        authorization.sign(userAuthManager.getUserJid(), signature);
                        return authorization.toCardProgramAuthorization();
                    }
                });
    }

  /**
   * Returns epoch milliseconds seven days ahead; called at 1,000,000 ms, it returns 1,000,000 +
   * 604,800,000 = 605,800,000.
   */
  private long defaultExpiry() {
    return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
  }
}
