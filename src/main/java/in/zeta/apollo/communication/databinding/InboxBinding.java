/*
 * Binds the inbox screen layout to a BindingViewModel config. setConfig stores the config and sets
 * a dirty bit. executeBindings later reads the config's color and drawable LiveData, tints the
 * title, sets the root background and pushes the config into the nested empty-state binding.
 * Changes in observed LiveData arrive through onFieldChange, which sets one bit per source so only
 * the affected views are restyled. The dirty flags are shared state guarded by synchronizing on
 * this. invalidateAll and hasPendingBindings also act on the empty-state binding.
 */
package in.zeta.apollo.communication.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ui.widgets.RecyclerViewWithEmptyViewSupport;

/**
 * Masks in executeBindings() restyle different parts. 0x19 (everything, config, color) restyles the title. 0x1c
 * (everything, config, drawable) resets the background. 0x18 (everything, config) pushes config
 * into the empty-state include.
 */
public class InboxBinding extends ViewDataBinding {
    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven bound slots. Slot 0, the root, holds the inbox_empty_state include,
        // whose binding is stored at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"inbox_empty_state"},
                        new int[] {2},
                        new int[] {R.layout.inbox_empty_state});
        // Views found by ID fill indices 3 to 6. Indices 0 and 1 (root and title) are located by
        // tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.hamburger_icon, 4);
        sViewsWithIds.put(R.id.loader, 5);
        sViewsWithIds.put(R.id.inbox_recycler_view, 6);
    }
    // views
    @NonNull
        public final ImageView hamburgerIcon;
    @NonNull
        private final LinearLayout mboundView0;
        @NonNull
        public final InboxEmptyStateBinding inboxEmptyLayout;
            @NonNull
            public final RecyclerViewWithEmptyViewSupport inboxRecyclerView;
                        @NonNull
                        public final ImageView loader;
    @NonNull
        public final TextView title;
    @NonNull
        public final Toolbar toolbar;
    // variables
    @Nullable
    private BindingViewModel mConfig;
    // Dirty bits: 0x1 color, 0x2 empty layout, 0x4 drawable, 0x8 config, 0x10 everything
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1L, all bits set, until invalidateAll() in this constructor replaces it with
     * 0x10.
     */
    public InboxBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 is the number of observed local fields, matching IDs 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7,
                        sIncludes, sViewsWithIds);
        this.hamburgerIcon = (ImageView) bindings[4];
        this.inboxEmptyLayout = (InboxEmptyStateBinding) bindings[2];
        setContainedBinding(this.inboxEmptyLayout);
        this.inboxRecyclerView = (RecyclerViewWithEmptyViewSupport) bindings[6];
        this.loader = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags on root and title only served to locate these views, so they are cleared once
        // the views are found.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        // Besides setting the flags, this also invalidates the include and schedules the first
        // bind.
        invalidateAll();
    }

    /**
     * Marks everything dirty and cascades to the include before requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // The include gets its own full-refresh bit so it rebinds everything in the next pass.
        this.inboxEmptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags under the lock first, then asks the include outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.inboxEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 (config) is accepted. Any other ID returns false and changes nothing.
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
            // Bit 0x8 is part of every mask tested in executeBindings().
            mDirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(1);
        // Only schedules executeBindings, so several setter calls before the next pass collapse
        // into one rebind.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.inboxEmptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field IDs are 0 for color live data, 1 for the include and 2 for drawable live
        // data. These must match the indices passed in executeBindings() and the constructor.
        switch (localFieldId) {
            case 0 :
                // Each handler sets a bit only for fieldId 0. Any other fieldId returns false and
                // no rebind follows.
                return onChangeColor((MutableLiveData<ThemeColors>) object, fieldId);
            case 1 :
                return onChangeInboxEmptyLayout((InboxEmptyStateBinding) object, fieldId);
            case 2 :
                return onChangeDrawable((MutableLiveData<ThemeDrawables>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in the title mask 0x19 but not in the background mask 0x1c, so a color change
     * restyles only the title.
     */
    private boolean onChangeColor(@Nullable final MutableLiveData<ThemeColors> color, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInboxEmptyLayout(@Nullable final InboxEmptyStateBinding inboxEmptyLayout, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // No mask in executeBindings() tests 0x2. It only makes hasPendingBindings() return true.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in the background mask 0x1c but not in 0x19, so a drawable change leaves the
     * title alone.
     */
    private boolean onChangeDrawable(@Nullable final MutableLiveData<ThemeDrawables> drawable, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change during the pass sets its
            // bits again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int colorLiveDataConfigPrimaryDefaultSyncColor = 0;
        MutableLiveData<ThemeColors> colorLiveData = null;
        BindingViewModel config = null;
        Drawable drawableLiveDataBg = null;
        MutableLiveData<ThemeDrawables> drawableLiveData = null;
        ThemeColors colorColorLiveData = null;
        ThemeDrawables drawableDrawableLiveData = null;

        config = this.mConfig;

        // 0x1d is the union of 0x19 and 0x1c. A flags value of just 0x2 skips both reads.
        if (((dirtyFlags & 0x1dL) != 0)) {
            if (((dirtyFlags & 0x19L) != 0)) {

                if ((config) != null) {
                    colorLiveData = config.color;
                }

                // Re-registering at local ID 0 moves the observer to the current config's color
                // LiveData, or drops it when that is null. This is how later color changes reach
                // onChangeColor.
                this.updateLiveDataRegistration(0, colorLiveData);
                if ((colorLiveData) != null) {
                    colorColorLiveData = colorLiveData.getValue();
                }

                if ((colorColorLiveData) != null) {
                    // Example: after setConfig the flags are 0x8. 0x8 & 0x19 and 0x8 & 0x1c are
                    // both non-zero, so color and drawable are both read. With flags of only 0x1,
                    // just this block runs.
                    colorLiveDataConfigPrimaryDefaultSyncColor = colorColorLiveData.getPrimaryTop();
                }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {

                if ((config) != null) {
                    drawableLiveData = config.drawable;
                }

                // This registration at local ID 2 routes later drawable changes to
                // onChangeDrawable.
                this.updateLiveDataRegistration(2, drawableLiveData);
                if ((drawableLiveData) != null) {
                    drawableDrawableLiveData = drawableLiveData.getValue();
                }

                if ((drawableDrawableLiveData) != null) {
                    drawableLiveDataBg = drawableDrawableLiveData.getBackgroundDrawable();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A color or drawable change alone (0x1 or 0x4) does not push the config again. The
            // include registers its own color observer.
            this.inboxEmptyLayout.setConfig(config);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, drawableLiveDataBg);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewStyler.applyTextColor(this.title, colorLiveDataConfigPrimaryDefaultSyncColor, (String) null);
        }
        // Runs the include's pending bindings in the same pass, after it has received any new
        // config.
        executeBindingsOn(this.inboxEmptyLayout);
    }
}
