package in.apollo.android.ui.activity;

/**
 * Base of the screens whose layout binds the theme through a view model.
 */
public abstract class BaseViewModelActivity<T> extends BaseActivity<T> {
}
