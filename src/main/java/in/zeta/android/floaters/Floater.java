package in.zeta.android.floaters;

import android.os.Bundle;

/**
 * A view shown floating over other apps, filled from the arguments it is shown with.
 */
public interface Floater {

    void show(Bundle arguments, FloaterOptions options);

    /**
     * How the floater is placed; passed along with the arguments.
     */
    class FloaterOptions {
    }
}
