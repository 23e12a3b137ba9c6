/*
 * Declares a callback that receives an Android Context to inject.
 */
package in.apollo.android;

import android.content.Context;

public interface ContextInjector {
    void injectContext(Context context);
}
