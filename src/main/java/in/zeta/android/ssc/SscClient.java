/*
 * Sends wallet-service calls through the injected door API. Every call uses the same endpoint and
 * version, sends only once authenticated, and picks the operation by method name. The app ID given
 * at injection goes into each request before sending, either through setAppId or through the
 * WalletRequest constructor.
 */
package in.zeta.android.ssc;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import com.google.common.util.concurrent.ListenableFuture;
import in.zeta.apollo.door.handy.HandyDoorApi;

public class SscClient {

  private static final String ENDPOINT = "wallet-service.example";

  private static final String VERSION = "1.0";

  @Named("handyDoor") private final HandyDoorApi handyDoor;

  private final String appID;

  @Inject
  public SscClient(@Named("handyDoor") HandyDoorApi handyDoorApi,
      @Named("appId") String appID) {
    this.handyDoor = handyDoorApi;
    this.appID = appID;
  }

  /**
   * setAppId writes into the caller's request object, so a reused request keeps this client's app
   * ID.
   */
  public ListenableFuture<PaymentService.IfiConfigResponse> getIfiConfig(PaymentService.IfiConfigRequest request) {
    request.setAppId(appID);
    return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getIFIConfig", request,
        PaymentService.IfiConfigResponse.class);
  }

  /**
   * The card criteria are sent with the request.
   */
  public ListenableFuture<WalletResponse> getWalletV2(String userId, Map<String, WalletV2Request.WalletCardCriteria> cardCriteria) {
    // The user ID, app ID and card criteria go out; the reply is a WalletResponse.
    WalletRequest request = new WalletRequest(userId, appID, cardCriteria);
    // Uses the same endpoint and version as the other calls; only the method name and reply class
    // differ.
    return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getWalletV2", request,
        WalletResponse.class);
  }

  /**
   * Like getIfiConfig, this sets the app ID on the passed request before sending it.
   */
  public ListenableFuture<PaymentInstrumentsResponse> getPaymentInstruments(PaymentService.PaymentInstrumentsRequest request) {
    request.setAppId(appID);
    return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getPaymentInstruments", request,
            PaymentInstrumentsResponse.class);
  }
}
