/*
 * Base for fragments whose layout is inflated through data binding. onCreate takes the analytics
 * manager, theme configuration and shared BindingViewModel from the application's core component,
 * and recolours the host window whenever the view model's colour LiveData emits. Subclasses call
 * bindView from onCreateView, after onCreate has set bindingViewModel, and the layout receives
 * that model under the id from getBindingVariable.
 */
package in.apollo.android.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.apollo.android.App;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ColorUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

/**
 * A Fragment class that binds the views with data binding.
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment {

  public ZetaAnalyticsManager     zetaAnalyticsManager;
  public ThemeManager             themeManager;
  public BindingViewModel         bindingViewModel;
  /**
   * Cleared rather than disposed in onDestroyView, so the same container can take new
   * subscriptions if the view is created again.
   */
  protected final io.reactivex.disposables.CompositeDisposable       disposables = new io.reactivex.disposables.CompositeDisposable();
  private T                       viewDataBinding;

  protected abstract String getAnalyticsName();

  /**
   * Subclasses override this to name the layout variable that receives bindingViewModel;
   * DrawerFragment returns BR.config.
   */
  protected int getBindingVariable() {
    return 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    zetaAnalyticsManager =
        ((App) ServiceLocator.get()).getCoreComponent().getCoreComponent();
    themeManager =
        ((App) ServiceLocator.get()).getCoreComponent().getThemeConfigs();
    bindingViewModel =
        ((App) ServiceLocator.get()).getCoreComponent().getBindingViewModel();
    // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed; each
    // theme sets the window colours from its primary top and secondary colours.
    bindingViewModel.getColorLiveData().observe(this, theme ->
        ColorUtils.applyWindowColors(this.getActivity().getWindow(),
            new int[] {theme.getPrimaryTop(), theme.getSecondaryColor()}));
  }

  protected View bindView(LayoutInflater inflater, final int layout, final ViewGroup container,
      final boolean detachFromRoot) {
    View inflatedView;
    // When no binding is produced, the plain inflater below is used with the same arguments, and
    // the view model is then not attached.
    viewDataBinding = DataBindingUtil.inflate(inflater, layout, container, detachFromRoot);
    if(viewDataBinding != null) {
      viewDataBinding.setVariable(getBindingVariable(), bindingViewModel);
      // Lets LiveData used by the layout refresh the views while the fragment is active;
      // executePendingBindings then applies the values now instead of on the next frame.
      viewDataBinding.setLifecycleOwner(this);
      viewDataBinding.executePendingBindings();
      inflatedView = viewDataBinding.getRoot();
    } else {
      inflatedView = inflater.inflate(layout, container, detachFromRoot);
    }
    return inflatedView;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onPause() {
    super.onPause();

  }

  /**
   * Returns the name of the screen to log in the analytics
   */
  protected String getScreenNameForAnalytics() {
    return getAnalyticsName();
  }

  /**
   * Called when the fragment view is being destroyed, clears the disposables
   */
  @Override
  public void onDestroyView() {
    disposables.clear();
    super.onDestroyView();
  }
}
