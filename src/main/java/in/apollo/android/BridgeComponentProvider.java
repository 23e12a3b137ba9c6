/*
 * Declares one accessor that returns a BridgeComponent for injecting bridge plugins.
 */
package in.apollo.android;

public interface BridgeComponentProvider {
  BridgeComponent bridgeComponent();
}
