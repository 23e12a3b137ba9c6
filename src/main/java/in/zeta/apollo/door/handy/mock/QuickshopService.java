/*
 * Mock service bound to a fixed address; MockableHandyDoor pairs that address with the name of
 * each @MockMethod method here to route calls.
 */
package in.zeta.apollo.door.handy.mock;

import com.google.gson.Gson;

import javax.inject.Inject;

public class QuickshopService implements Service {
  private static final String SERVICE_ADDRESS = "quickshop.service.example";
  private Gson gson;
  @Override public String getAddress() {
    return SERVICE_ADDRESS;
  }

  @Inject
  public QuickshopService() {
    gson = new Gson();
  }
}
