/*
 * Builds voucher requests, signs them asynchronously, then sends them through VoucherPhpClient.
 * Each method constructs its request and asks the signing authority to sign the request's signable
 * bytes. When that future completes, the callback attaches the current user id and the signature,
 * then chains to the client call. The returned future completes with the server reply, or fails if
 * either signing or sending fails.
 */
package in.zeta.android;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.zeta.android.payment.ZetaCodeInfo;
import in.zeta.android.payment.ConversionByAppRequest;
import in.zeta.android.payment.GetBarcodeReaderRequest;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class VoucherService {
  @Named("signingAuthority")
  private final SigningAuthority signingAuthority;
  @Named("userAuthManager")
  private final UserAuthManager userAuthManager;
  private final VoucherPhpClient sodexoPhpClient;

  @Inject
  public VoucherService(VoucherPhpClient sodexoPhpClient,
                        @Named("signingAuthority") SigningAuthority signingAuthority,
                        @Named("userAuthManager") UserAuthManager userAuthManager) {
    this.sodexoPhpClient = sodexoPhpClient;
    this.signingAuthority = signingAuthority;
    this.userAuthManager = userAuthManager;
  }

  public ListenableFuture<JsonObject> convertByApp(List<String> userData) {
    JsonArray array = new JsonArray();
    // Strings are copied in list order; an empty list still yields a request with an empty array.
    for (String data : userData) {
      array.add(data);
    }
    ConversionByAppRequest conversionByAppRequest = new ConversionByAppRequest(array);
    // The two-argument transformAsync runs the callback on the thread that completes the signing
    // future. The signable bytes are taken before the id and signature are attached, so the
    // request must not change in between.
    return Futures.transformAsync(signingAuthority.sign(conversionByAppRequest.getSignableBytes()),
        new AsyncFunction<String, JsonObject>() {

          @Override
          public ListenableFuture<JsonObject> apply(String signature) throws Exception {
            // The user id is read when the signature arrives, not when convertByApp was called.
            conversionByAppRequest.sign(userAuthManager.getUserId(), signature);
            return sodexoPhpClient.convertByApp(conversionByAppRequest);
          }
        });

  }

  public ListenableFuture<ZetaCodeInfo> generateCode(long merchantId) {
    // Same sign-then-send chain as convertByApp, for a code request built from the merchant id
    // alone.
    GetBarcodeReaderRequest req = new GetBarcodeReaderRequest(merchantId);
    return Futures.transformAsync(signingAuthority.sign(req.getSignableBytes()),
        new AsyncFunction<String, ZetaCodeInfo>() {

          @Override
          public ListenableFuture<ZetaCodeInfo> apply(String signature) throws Exception {
            req.sign(userAuthManager.getUserId(), signature);
            return sodexoPhpClient.generateCode(req);
          }
        });
  }
}
