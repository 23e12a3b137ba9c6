package in.apollo.android.ui.activity;

/**
 * Base of the screens the framework component injects directly.
 */
public abstract class BaseNavigationActivity<T> extends BaseActivity<T> {
}
