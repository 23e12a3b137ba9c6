package in.zeta.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

/**
 * Binds the activity_netbanking_select_bank_v3 layout: its root view and the config variable. The
 * layout holds no binding expressions, so a pass only clears the dirty flags. Bits: 0x1 config, 0x2
 * full rebind.
 */
public class NetBankingV3Presenter extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, because the only view in the array (index 0, the root) is bound by its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;
    private BindingViewModel mConfig;

    public NetBankingV3Presenter(DataBindingComponent bindingComponent, View root) {
        // No observed fields: the layout reads nothing from config.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the id of the config variable; any other id returns false and changes nothing.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
