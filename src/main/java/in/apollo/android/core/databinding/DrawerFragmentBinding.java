/*
 * Binds a drawer layout's root background to the drawable held in a BindingViewModel's LiveData.
 * setConfig and LiveData change callbacks set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits, re-registers the LiveData
 * in observer slot 0 and applies the background. The constructor maps the views and then calls
 * invalidateAll, so the first pass sets the background even if no config is ever set.
 */
package in.apollo.android.core.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.apollo.android.core.R;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

/**
 * Binding for the drawer fragment layout. The only bound value is the root background, taken from
 * config.drawable.
 */
public class DrawerFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout drawerRoot;
    public final LinearLayout drawerTemplateContainer;
    public final TextView drawerErrorTv;
    private BindingViewModel mConfig;
    /**
     * Dirty bits: 0x1 means the config.drawable observable changed, 0x2 means config was set, and
     * 0x4 means invalidate all.
     */
    private long mDirtyFlags = -1L;

    public DrawerFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 passed to the superclass is the number of observed fields, matching the single
        // LiveData registered at slot 0 in executeBindings.
        super(bindingComponent, root, 1);
        // Three view slots. Slot 0 is the root and slots 1 and 2 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerRoot = (LinearLayout) bindings[0];
        this.drawerRoot.setTag(null);
        this.drawerTemplateContainer = (LinearLayout) bindings[1];
        this.drawerErrorTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 rather than OR-ing drops the other bits, which is harmless because any
            // bit in 0x7 triggers the same full pass.
            mDirtyFlags = 0x4L;
        }
        // requestRebind is called outside the lock and schedules executeBindings rather than
        // running it here.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1 with every bit set, so a fresh binding reports pending work
            // until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ID 1 (config) is the only one accepted.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // binding sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeDrawables configDrawableGet = null;
        Drawable configDrawable = null;
        BindingViewModel config = mConfig;
        MutableLiveData<ThemeDrawables> configDrawable1 = null;

        // 0x7 covers all three bits, so a config swap, a drawable change or invalidateAll each
        // rerun the same read chain.
        if ((dirtyFlags & 0x7L) != 0) {
            if (config != null) {
                // read config.drawable
                configDrawable1 = config.drawable;
            }
            // Called even with null, so the previous config's LiveData is unregistered when config
            // is cleared or replaced; slot 0 is the id onFieldChange dispatches on.
            updateLiveDataRegistration(0, configDrawable1);
            if (configDrawable1 != null) {
                // read config.drawable.get()
                configDrawableGet = configDrawable1.getValue();
            }
            // A null config, LiveData value or ThemeDrawables leaves configDrawable null, and the
            // background is then set to null.
            if (configDrawableGet != null) {
                // read config.drawable.get().getBackgroundColour()
                configDrawable = configDrawableGet.getBackgroundDrawable();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.drawerRoot, configDrawable);
        }
    }

    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            // OR keeps any pending drawable or invalidate bits.
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is BR.config, so listeners on this binding learn that the config variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is ever registered; any other id falls through and returns false.
                return onConfigDrawableChanged((MutableLiveData<ThemeDrawables>) object, fieldId);
        }
        return false;
    }

    private boolean onConfigDrawableChanged(MutableLiveData<ThemeDrawables> ConfigDrawable, int fieldId) {
        // fieldId 0 is BR._all, what a LiveData change reports; returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The values 1 and 2 are the indexes into bindings[] that the constructor casts to the
        // container and the error text.
        sViewsWithIds.put(R.id.drawer_template_container, 1);
        sViewsWithIds.put(R.id.drawer_error_tv, 2);
    }
}
