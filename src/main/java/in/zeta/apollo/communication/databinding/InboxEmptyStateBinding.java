/*
 * Binds the inbox empty-state layout, tinting its one text view with the primary-top color of a
 * BindingViewModel config. setConfig and changes in the color LiveData set dirty bits under a lock
 * on this. executeBindings copies and clears the bits, moves the color observer to the current
 * config and applies the color. InboxBinding pushes its config into this binding and runs its
 * bindings inside its own pass.
 */
package in.zeta.apollo.communication.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class InboxEmptyStateBinding extends ViewDataBinding {
    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no views found by ID. The two bound views are located at
        // indices 0 and 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout blankStateLayout;
    @NonNull
        private final TextView mboundView1;
    // variables
    @Nullable
    private BindingViewModel mConfig;
    // Dirty bits: 0x1 color, 0x2 config, 0x4 everything
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1L, and invalidateAll() in this constructor resets it to 0x4.
     */
    public InboxEmptyStateBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed field: the color LiveData at local ID 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2,
                        sIncludes, sViewsWithIds);
        this.blankStateLayout = (LinearLayout) bindings[0];
        this.blankStateLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 falls inside the 0x7 mask, so the next pass reads and applies the color.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 (config) is accepted. Other IDs return false.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(@Nullable final BindingViewModel v) {
        this.mConfig = v;
        synchronized(this) {
            // Sets 0x2, which the 0x7 mask in executeBindings() picks up.
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local ID 0 exists. Any other ID returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((MutableLiveData<ThemeColors>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(@Nullable final MutableLiveData<ThemeColors> color, final int fieldId) {
        // Only fieldId 0 marks the color dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so bits set during the pass trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int colorLiveDataConfigPrimaryDefaultSyncColor = 0;
        MutableLiveData<ThemeColors> colorLiveData = null;
        BindingViewModel config = null;
        ThemeColors colorColorLiveData = null;

        config = this.mConfig;

        // Every defined bit lies within 0x7, so any dirty state re-reads the color.
        if (((dirtyFlags & 0x7L) != 0)) {

            if ((config) != null) {
                colorLiveData = config.color;
            }

            // Moves the observer to the current config's color LiveData, or drops it when the
            // config is null.
            this.updateLiveDataRegistration(0, colorLiveData);
            if ((colorLiveData) != null) {
                colorColorLiveData = colorLiveData.getValue();
            }

            if ((colorColorLiveData) != null) {
                colorLiveDataConfigPrimaryDefaultSyncColor = colorColorLiveData.getPrimaryTop();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs even when no color could be read, in which case the text gets color 0.
            ViewStyler.applyTextColor(this.mboundView1, colorLiveDataConfigPrimaryDefaultSyncColor, (String) null);
        }
    }
}
