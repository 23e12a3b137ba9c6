/*
 * Builds the gatekeeper-list request, sends it through HandyDoorApi and hands back the pending
 * reply. GatekeeperManager uses it for each of its refreshes.
 */
package in.zeta.apollo.config;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.remoteconfig.gk.GkListRequest;
import in.zeta.apollo.remoteconfig.gk.GkResultsHolder;

/** Requests gatekeeper lists over HandyDoor. */
public class GatekeeperClient {

  private static final String VERSION = "1.0";
  private static final String ENDPOINT = "gatekeeper.example";

  private final HandyDoorApi handyDoor;
  private final UAInfoProvider uaInfoGenerator;

  public GatekeeperClient(HandyDoorApi handyDoor, UAInfoProvider uaInfoGenerator) {
    this.handyDoor = handyDoor;
    this.uaInfoGenerator = uaInfoGenerator;
  }

  /**
   * Each call builds fresh UA info and a GkListRequest for the given list name. It sends them
   * under the fixed endpoint, version and method name, and asks for the reply as a
   * GkResultsHolder.
   */
  public ListenableFuture<GkResultsHolder> fetchGatekeepers(String listName) {
    return handyDoor.sendWhenAuthenticated(
        ENDPOINT,
        VERSION,
        "getListGKsWithResultV2",
        new GkListRequest(listName, uaInfoGenerator.buildUAInfo()),
        GkResultsHolder.class);
  }
}
