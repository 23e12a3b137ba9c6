/*
 * Contract for objects that expose a string identifier through getId.
 */
package in.zeta.apollo.door;

public interface Identifiable {
    String getId();
}
