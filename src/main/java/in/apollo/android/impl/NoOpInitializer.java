/*
 * Satisfies the context-injection contract with an empty body, so the supplied context is neither
 * stored nor used.
 */
package in.apollo.android.impl;

import android.content.Context;

import in.apollo.android.ContextInjector;

import javax.inject.Inject;

public class NoOpInitializer implements ContextInjector {
    @Inject
    public NoOpInitializer() {
    }

    @Override
    public void injectContext(Context context) {
        //do nothing
    }
}
