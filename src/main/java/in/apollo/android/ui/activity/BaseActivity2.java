package in.apollo.android.ui.activity;

/**
 * Base of the web view screens that end with a result for the screen that started them.
 */
public abstract class BaseActivity2<T> extends BaseActivity<T> {

    protected void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
