/*
 * Base for callbacks whose getExecutor always returns ExecutorProvider's executor; the method is
 * final, so subclasses cannot supply another.
 */
package in.zeta.android.ui.util;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.ExecutorProvider;

import java.util.concurrent.Executor;

public abstract class ExecutorBackedCallback<T> implements Callbacks.Callback<T> {
    @Override
    public final Executor getExecutor() {
        return ExecutorProvider.getExecutor();
    }
}
