/*
 * Contract for anything whose ripple animation can be started and stopped.
 */
package in.zeta.android.ui;

public interface RippleAnimation {

    void start();

    void stop();

}
