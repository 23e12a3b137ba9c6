/*
 * Thin client that sends two named operations, generateCode and convertByApp, to one endpoint at a
 * fixed version through the door API's sendWhenAuthenticated. Each returns a future whose reply is
 * decoded as the class passed in. VoucherService signs requests before passing them here.
 */
package in.zeta.android;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import in.zeta.android.payment.ZetaCodeInfo;
import in.zeta.android.payment.ConversionByAppRequest;
import in.zeta.android.payment.GetBarcodeReaderRequest;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

public class VoucherPhpClient {
  private static final String ENDPOINT = "voucher-php.example";
  private static final String VERSION = "1.0";
  @Named("handyDoor")
  private final HandyDoorApi handyDoor;

  @Inject
  public VoucherPhpClient(@Named("handyDoor") HandyDoorApi handyDoor) {
    this.handyDoor = handyDoor;
  }

  public ListenableFuture<ZetaCodeInfo> generateCode(GetBarcodeReaderRequest req) {
    return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "generateCode", req, ZetaCodeInfo.class);
  }

  public ListenableFuture<JsonObject> convertByApp(ConversionByAppRequest req) {
    return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "convertByApp", req, JsonObject.class);
  }
}
