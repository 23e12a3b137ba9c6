/*
 * Entry point for wallet-service calls. Each public method builds a request object and hands it to
 * SscClient, which adds the app ID and sends it. getIfiConfigs and getPaymentInstruments first
 * check that a user is authenticated and return an already-failed future if not. getWalletV2
 * passes its arguments straight through with no such check. The inner request classes are the call
 * bodies, and IfiConfigResponse is the decoded IFI reply.
 */
package in.zeta.android.ssc;

import in.zeta.android.commons.util.uainfo.UAInfo;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class PaymentService {

  private final SscClient sscClient;
  final SscProteusClient sscProteusClient;
  @Named("userAuthManager") private final UserAuthManager userAuthManager;
  @Named("uaInfoGenerator") private final UAInfoProvider uaInfoGenerator;
  private final String appVersion;
  private final String osName;
  @Named("appId") private String appId;
  final GatekeeperManager gatekeeperService;

  @Inject
  public PaymentService(SscClient sscClient,
      @Named("userAuthManager") UserAuthManager userAuthManager,
      @Named("uaInfoGenerator") UAInfoProvider uaInfoGenerator,
      @Named("appVersion") String versionName,
      @Named("osName") String osName,
      @Named("appId") String appId, GatekeeperManager gatekeeperService,
        SscProteusClient sscProteusClient) {
    this.sscClient = sscClient;
    this.userAuthManager = userAuthManager;
    this.uaInfoGenerator = uaInfoGenerator;
    this.appVersion = versionName;
    this.osName = osName;
    this.gatekeeperService = gatekeeperService;
    this.sscProteusClient = sscProteusClient;
    this.appId = appId;
  }

  /**
   * Failure comes through the returned future rather than a thrown exception, so callers handle it
   * in their future callbacks. The request carries the user ID, the IFI list, the OS name and the
   * app version.
   */
  public ListenableFuture<IfiConfigResponse> getIfiConfigs(List<Long> ifis) {
    if (!userAuthManager.isAuthenticated()) {
      return Futures.immediateFailedFuture((Throwable) new NullPointerException("User ID is null"));
    }
    return sscClient.getIfiConfig(
        new IfiConfigRequest(userAuthManager.getUserId(), ifis, osName, appVersion));
  }

  /**
   * No authentication check here; the caller supplies the user ID.
   */
  public ListenableFuture<WalletResponse> getWalletV2(String userId, Map<String, WalletV2Request.WalletCardCriteria> cardCriteria) {
    return sscClient.getWalletV2(userId, cardCriteria);
  }

  public ListenableFuture<PaymentInstrumentsResponse> getPaymentInstruments() {
    if (!userAuthManager.isAuthenticated()) {
      // The error type differs from getIfiConfigs, which fails with NullPointerException, so
      // callers that branch on the exception type must handle both.
      return Futures.immediateFailedFuture(new IllegalStateException("User ID is null"));
    }
    // Device info is built fresh on each call.
    UAInfo uaInfo = uaInfoGenerator.buildUAInfo();

    return sscClient.getPaymentInstruments(new PaymentInstrumentsRequest(userAuthManager.getUserId(), uaInfo));
  }

  public class IfiConfigResponse {
    /**
     * Filled from the reply; it stays null if the reply has no configs.
     */
    HashMap<String, String> configs;

    public HashMap<String, String> getConfigs() {
      return configs;
    }
  }

  /**
   * Body of the getIFIConfig call. appID stays null until SscClient sets it just before sending.
   */
  class IfiConfigRequest implements Identifiable {

    @SerializedName("userID")
    String userId;
    List<Long> ifis;

    @SuppressWarnings("unused") String os;
    @SuppressWarnings("unused") String appVersion;
    @SuppressWarnings("unused") String appID;
    @SuppressWarnings("unused") String appCode;

    public IfiConfigRequest(String userId, List<Long> ifis, String osName, String
        appVersion) {
      this.userId = userId;
      this.ifis = ifis;
      this.os = osName;
      this.appVersion = appVersion;
      // appCode is always "1" for this request.
      this.appCode = "1";
    }

    public void setAppId(String appId) {
      this.appID = appId;
    }

    @Override public String getId() {
      return "SscGetIfiConfigRequest";
    }
  }

  /**
   * Body of the getPaymentInstruments call: user ID under "userID" and device info under "uaInfo".
   * appID is set by SscClient.
   */
  class PaymentInstrumentsRequest implements Identifiable {

    @SerializedName("userID")
    String userId;

    @SerializedName("uaInfo")
    UAInfo uaInfo;

    String appID;

    public PaymentInstrumentsRequest(String userId, UAInfo uaInfo) {
      this.userId = userId;
      this.uaInfo = uaInfo;
    }

    public void setAppId(String appId) {
      this.appID = appId;
    }

    @Override public String getId() {
      return "SscGetPaymentInstrumentsRequest";
    }
  }

}
