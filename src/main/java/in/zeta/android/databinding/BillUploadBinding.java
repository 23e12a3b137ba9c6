/*
 * Binds a bill-upload layout to a theme view model, painting one layout's background and two text
 * views' colours from its colour LiveData and giving three text views a typeface from its font
 * LiveData. setConfig, the two LiveData change handlers and invalidateAll each set bits in
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits, re-reads only the theme parts whose bits are set, and pushes them to the views. The
 * constructor ends with invalidateAll, so the first pass applies every theme value.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sodexo.philippines.R;

public class BillUploadBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by resource id rather than by binding tag; the value 5 is their slot in the
        // array mapBindings returns, so bindings[5] below is the processing-time text.
        sViewsWithIds.put(R.id.bill_processing_time_taken_text, 5);
    }
    // views
    public final android.widget.TextView billProcessingTimeTakenText;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    public final android.widget.TextView positiveBtn;
    public final android.widget.TextView uploadAnotherBillBtn;
    // variables
    private in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig;

    public BillUploadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observation slots, matching ids 0 (colour) and 1 (font) passed to
        // updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 2);
        // 6 slots: 0 to 4 for the views tagged in the layout and 5 for the id-mapped view; these
        // indices, the count and the casts below must agree with the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.billProcessingTimeTakenText = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tagged views have their tag cleared once found; billProcessingTimeTakenText, found by
        // id, keeps its tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.positiveBtn = (android.widget.TextView) bindings[4];
        this.positiveBtn.setTag(null);
        this.uploadAnotherBillBtn = (android.widget.TextView) bindings[3];
        this.uploadAnotherBillBtn.setTag(null);
        setRootTag(root);
        // The field initializer leaves the flags all ones; invalidateAll narrows them to the 0x8
        // bit, which is in both masks used by executeBindings, so the first pass reads and applies
        // both colours and fonts.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x8 alone passes both the 0xd and
                // 0xe checks.
                mDirtyFlags = 0x8L;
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
            // Only variable id 1 is accepted, the same id setConfig announces through
            // notifyPropertyChanged; any other id returns false so the caller can tell this layout
            // has no such variable.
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
            // 0x4 is in both 0xd and 0xe, so a new config makes the next pass re-read and
            // re-register both its colour and font LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, 0 for the colour
        // LiveData and 1 for the font LiveData; returning true tells the base class to request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors>) object, fieldId);
            case 1 :
                return onChangeFont((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> Color, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a colour update leaves flags at 0x1, which passes 0xd but not 0xe,
                    // so only the background and the two text colours are reapplied.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> Font, int fieldId) {
        // Only a whole-value change (field id 0) marks fonts dirty; any other field id returns
        // false and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are updated
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        in.zeta.apollo.themeconfig.model.ThemeColors configColor = null;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> configFontAndroidA = null;
        in.zeta.apollo.themeconfig.view_model.BindingViewModel config = mConfig;
        // These defaults stand when config, a LiveData or its value is null: colour ints stay 0
        // and the font stays null, and the defaults are still pushed to the views.
        int configColorPrimary = 0;
        java.lang.String configFontAndroidARSemiBoldStrand = null;
        int configColorDarkText = 0;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> configColorAndroidA = null;
        in.zeta.apollo.themeconfig.model.ThemeFonts configFont = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {


                    if (config != null) {
                        // read config.color
                        configColorAndroidA = config.color;
                    }
                // Runs even when configColorAndroidA is null, so a replaced or cleared config
                // moves slot 0 to the new LiveData or drops the old observation.
                updateLiveDataRegistration(0, configColorAndroidA);


                if (configColorAndroidA != null) {
                    // read config.color.getValue()
                    configColor = configColorAndroidA.getValue();
                }


                if (configColor != null) {
                    // read config.color.getValue().getPrimaryTop()
                    configColorPrimary = configColor.getPrimaryTop();
                    // read config.color.getValue().getTextColorDark()
                    configColorDarkText = configColor.getTextColorDark();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (config != null) {
                        // read config.font
                        configFontAndroidA = config.font;
                    }
                // Same as slot 0 above: slot 1 follows whatever font LiveData the current config
                // holds, or none.
                updateLiveDataRegistration(1, configFontAndroidA);


                if (configFontAndroidA != null) {
                    // read config.font.getValue()
                    configFont = configFontAndroidA.getValue();
                }


                if (configFont != null) {
                    // read config.font.getValue().getFontSemiBold()
                    configFontAndroidARSemiBoldStrand = configFont.getFontSemiBold();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // convertColorToDrawable turns the colour int into a drawable; with no colour theme
            // the 0 default is what gets set.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(configColorPrimary));
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.mboundView2, configColorDarkText, (java.lang.String) null);
            this.uploadAnotherBillBtn.setTextColor(configColorPrimary);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // One semibold font value goes to all three text views, so they change together.
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.mboundView2, configFontAndroidARSemiBoldStrand);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.positiveBtn, configFontAndroidARSemiBoldStrand);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.uploadAnotherBillBtn, configFontAndroidARSemiBoldStrand);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping

        flag 0 (0x1L): config.color
        flag 1 (0x2L): config.font
        flag 2 (0x4L): config
        flag 3 (0x8L): null
    flag mapping end*/
}
