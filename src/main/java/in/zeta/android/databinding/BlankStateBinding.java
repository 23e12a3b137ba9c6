/*
 * Applies one theme value, the on-background text color from a BindingViewModel's color LiveData,
 * to the single text view of a blank-state layout. It uses the same dirty-flag scheme with fewer
 * bits: 0x1 for the color LiveData, 0x2 for the config and 0x4 for a full refresh.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class BlankStateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout blankStateLayout;
    // views
    private final TextView mboundView1;
    /**
     * Stays -1 until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private BindingViewModel mConfig;

    public BlankStateBinding(DataBindingComponent bindingComponent, View root) {
        // 1 reserves a single observer slot, used only for the color LiveData.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.blankStateLayout = (LinearLayout) bindings[0];
        this.blankStateLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 on its own falls inside the 0x7 mask, so the first pass applies a color even
            // before any config is set; that color is 0.
            mDirtyFlags = 0x4L;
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
        // Only id 1, the config, is accepted; other ids return false.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x2, which is inside 0x7, so the next pass re-registers the color LiveData of the new
     * model and re-applies its color.
     */
    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the color LiveData, is observed; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeColor((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together, so a change arriving during the pass schedules a new
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        ThemeColors color = null;
        BindingViewModel config = mConfig;
        // 0x7 covers all three bits, so any dirty bit re-reads the color. Example: flags of 0x1
        // after a color change give 0x1 & 0x7 = 1, and the text view is restyled.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<ThemeColors> Color = null;
            if (config != null) {
                Color = config.color;
            }
            updateLiveDataRegistration(0, Color);
            if (Color != null) {
                color = Color.getValue();
            }
            if (color != null) {
                textColor = color.getTextColorOnBackground();
            }
        }
        // Same mask as above, so the view is updated exactly when the color was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewStyler.applyTextColor(this.mboundView1, textColor, null);
        }
    }
}
