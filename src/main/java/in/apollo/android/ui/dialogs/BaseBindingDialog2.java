package in.apollo.android.ui.dialogs;

import android.databinding.ViewDataBinding;

/**
 * The data-binding dialog base under its second name: inflates through bindView and binds the
 * theme's BindingViewModel as BaseBindingDialog does.
 */
public abstract class BaseBindingDialog2<T extends ViewDataBinding> extends BaseBindingDialog<T> {
}
