package in.apollo.android.ui.dialogs;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.apollo.android.App;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

/**
 * A DialogFragment that inflates its layout with data binding and hands the theme's
 * BindingViewModel to the binding.
 */
public abstract class BaseBindingDialog<T extends ViewDataBinding> extends DialogFragment {

  public BindingViewModel bindingViewModel;
  private T viewDataBinding;

  protected int getBindingVariable() {
    return 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindingViewModel =
        ((App) ServiceLocator.get()).getCoreComponent().getBindingViewModel();
  }

  protected View bindView(LayoutInflater inflater, final int layout, final ViewGroup container,
      final boolean detachFromRoot) {
    View inflatedView;
    // A layout without a binding is inflated as a plain view and viewDataBinding stays null.
    viewDataBinding = DataBindingUtil.inflate(inflater, layout, container, detachFromRoot);
    if (viewDataBinding != null) {
      viewDataBinding.setVariable(getBindingVariable(), bindingViewModel);
      viewDataBinding.setLifecycleOwner(this);
      viewDataBinding.executePendingBindings();
      inflatedView = viewDataBinding.getRoot();
    } else {
      inflatedView = inflater.inflate(layout, container, detachFromRoot);
    }
    return inflatedView;
  }
}
