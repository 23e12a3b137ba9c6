/*
 * Binds a walkthrough layout to a theme view model so that its get-started button takes the
 * semibold font from the model's font LiveData; the view pager and page indicator are only exposed
 * as view references. setConfig, the font change handler and invalidateAll set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings snapshots and clears those bits, and
 * any set bit leads to one re-read of the font and one applyFont call on the button.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sodexo.philippines.R;

public class WalkthroughBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view pager and page indicator are found by id into slots 2 and 3 and take no theme
        // values.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.page_indicator_layout, 3);
    }
    // views
    public final android.widget.Button btnGetStarted;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout pageIndicatorLayout;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig;

    public WalkthroughBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observation slot, 0, for the font LiveData.
        super(bindingComponent, root, 1);
        // 4 slots: 0 and 1 for tagged views, 2 and 3 for id-mapped ones, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnGetStarted = (android.widget.Button) bindings[1];
        this.btnGetStarted.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageIndicatorLayout = (android.widget.LinearLayout) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x4, so the first pass applies
        // the font.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 1 is accepted, the id setConfig passes to notifyPropertyChanged;
            // others return false.
            if (1 == variableId) {
                setConfig((in.zeta.apollo.themeconfig.view_model.BindingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setConfig(in.zeta.apollo.themeconfig.view_model.BindingViewModel config) {
        this.mConfig = config;
        synchronized(this) {
            // A new config sets 0x2 so the next pass re-reads config.font and moves slot 0 onto
            // it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed source here; any other slot returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFont((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFont(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> Font, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is inside the 0x7 mask, so a font update reapplies the button font.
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
            // Copying and clearing under the lock lets a change during the pass set fresh bits for
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String fontConfigFontPath = null;
        in.zeta.apollo.themeconfig.model.ThemeFonts fontConfigFont = null;
        in.zeta.apollo.themeconfig.view_model.BindingViewModel config = mConfig;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> fontConfigFontAndroidA = null;

        // Each of the three bits (font, config, full invalidate) leads to the same single read and
        // apply, so there is no partial update.
        if ((dirtyFlags & 0x7L) != 0) {



                if (config != null) {
                    // read config.font
                    fontConfigFontAndroidA = config.font;
                }
            // Runs even with a null LiveData, so a cleared or replaced config drops or moves the
            // observation in slot 0.
            updateLiveDataRegistration(0, fontConfigFontAndroidA);


            if (fontConfigFontAndroidA != null) {
                // read config.font.getValue()
                fontConfigFont = fontConfigFontAndroidA.getValue();
            }


            // With no config or no font value the path stays null and that null is still passed to
            // applyFont.
            if (fontConfigFont != null) {
                // read config.font.getValue().getFontSemiBold()
                fontConfigFontPath = fontConfigFont.getFontSemiBold();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.btnGetStarted, fontConfigFontPath);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping

        flag 0 (0x1L): config.font
        flag 1 (0x2L): config
        flag 2 (0x4L): null
    flag mapping end*/
}
