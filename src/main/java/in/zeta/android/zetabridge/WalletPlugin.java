/*
 * Exposes wallet data to the plugin layer. ask switches on the action name and answers from the
 * wallet, payment-instrument and IFI managers, which the constructor fills through the application
 * component. getWallet and getIfi answer at once with immediate futures, while refreshWallet
 * answers only when the wallet fetch finishes. getJsModuleStream supplies the matching script
 * asset.
 */
package in.zeta.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WalletPlugin extends PluginManager.Plugin {

  static final String SERVICE_NAME = "Wallet";
  private static final String ACTION_GET_WALLET = "getWallet";
  private static final String ACTION_GET_IFI = "getIfi";
  private static final String PARAM_IFI_NAME = "ifiName";
  private static final String PARAM_IFI_CODE = "ifi";
  private static final String ACTION_REFRESH_WALLET = "refreshWallet";

  @Inject WalletManager walletService;
  @Inject PaymentInstrumentManager paymentInstrumentService;
  @Inject IfiConfigManager ifiService;

  private FragmentActivity activity;

  public WalletPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    // Injection runs in the constructor, so the three @Inject fields are set before ask can be
    // called.
    ZetaApplication.getComponent(activity).inject(this);
  }

  @Override public ListenableFuture<JsonElement> ask(String action, JsonElement params) {
    // Matching is case-sensitive here. action must be non-null, because switching on a null String
    // throws NullPointerException. No branch reads params.
    switch (action) {
      case ACTION_GET_WALLET:
        JsonObject mergedOriginalPayload = walletService.getMergedOriginalPayload();
        // The stored payload is returned as is; a null payload becomes a failed future rather than
        // a JSON null.
        return mergedOriginalPayload == null ? Futures.immediateFailedFuture(new NullPointerException("Wallet is null")) : Futures.immediateFuture(mergedOriginalPayload);
      case ACTION_GET_IFI:
        Map<String, String> data = new HashMap<>();
        // Both entries derive from getAmount(): "ifi" is its string form, and "ifiName" is the
        // title ifiService gives for that same value, with a null title sent as "".
        data.put(PARAM_IFI_CODE, String.valueOf(paymentInstrumentService.getAmount()));
        data.put(PARAM_IFI_NAME, com.google.common.base.Strings.nullToEmpty(ifiService.getIfiTitle(paymentInstrumentService.getAmount())));
        return Futures.immediateFuture(gson.toJsonTree(data));
      case ACTION_REFRESH_WALLET:
        // On success this resolves with null, so the caller learns only that the fetch finished.
        // On failure the original Throwable is passed through.
        final SettableFuture<JsonElement> settableFuture = SettableFuture.create();
        Futures.addCallback(walletService.fetchWallet(), new FutureCallback<Wallet>() {
          @Override public void onSuccess(Wallet result) {
            settableFuture.set(null);
          }

          @Override public void onFailure(Throwable t) {
            settableFuture.setException((t));
          }
        });
        return  settableFuture;
    }
    // Reached by any action the switch does not match.
    return Futures.immediateFailedFuture(new Exception("Unknown action"));
  }

  @Override public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/wallet.js");
  }
}
