/*
 * Supplies a mock service's address, the first half of each mock lookup key.
 */
package in.zeta.apollo.door.handy.mock;

public interface Service {
  public String getAddress();
}
