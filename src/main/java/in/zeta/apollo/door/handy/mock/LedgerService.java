/*
 * Mock service whose fixed address keys its @MockMethod handlers in MockableHandyDoor's lookup.
 */
package in.zeta.apollo.door.handy.mock;

import javax.inject.Inject;

public class LedgerService implements Service {
  private static final String SERVICE_ADDRESS = "ledger.service.example";

  @Override public String getAddress() {
    return SERVICE_ADDRESS;
  }

  @Inject public LedgerService() {
  }
}
