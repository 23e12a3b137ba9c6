/*
 * Declares a single start() hook that takes no arguments and returns nothing.
 */
package in.zeta.apollo.auth;

public interface DoorStartable {

    void start();
}
