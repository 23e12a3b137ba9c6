package in.apollo.android.ui.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import in.apollo.android.ApolloApplication;
import in.apollo.android.App;
import in.apollo.android.AppSubcomponent;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

/**
 * Base of the app's screens. It hands subclasses the analytics manager, the theme, the theme's
 * BindingViewModel and the permission manager, and inflates data-bound layouts with the theme
 * bound to the variable getBindingVariable names.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {

    public ZetaAnalyticsManager zetaAnalyticsManager;
    public ThemeManager themeManager;
    public BindingViewModel bindingViewModel;
    public PermissionManager permissionManager;
    protected final io.reactivex.disposables.CompositeDisposable disposables =
        new io.reactivex.disposables.CompositeDisposable();

    /**
     * The id of the layout variable the theme's BindingViewModel is bound to; 0 binds nothing.
     */
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSubcomponent coreComponent = ((App) getApplication()).getCoreComponent();
        zetaAnalyticsManager = coreComponent.getCoreComponent();
        themeManager = coreComponent.getThemeConfigs();
        bindingViewModel = coreComponent.getBindingViewModel();
        permissionManager = ApolloApplication.getInstance().getAppComponent().getPermissionScenarioManager();
    }

    /**
     * Sets the layout as the content. A data-binding layout gets the theme bound and this screen
     * as its lifecycle owner; a plain layout is set as it is.
     */
    protected void setContentLayout(int layoutResId) {
        ViewDataBinding binding = DataBindingUtil.setContentView(this, layoutResId);
        if (binding != null) {
            binding.setVariable(getBindingVariable(), bindingViewModel);
            binding.setLifecycleOwner(this);
            binding.executePendingBindings();
        } else {
            setContentView(layoutResId);
        }
    }

    /**
     * Templates the app config flags show sensitive content: the screen is kept out of
     * screenshots, screen recordings and the recent-apps preview.
     */
    protected void applyFlaggedTemplateMode() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    protected void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
