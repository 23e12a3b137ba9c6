/*
 * Binds a scan-result layout to a theme view model through three LiveData sources: colours for
 * text and the close button's background, fonts for six text views, and one background drawable
 * for the root layout and its scroll view. Each source has its own dirty bit and observation slot,
 * while a new config or invalidateAll sets bits shared by every mask. setConfig, the change
 * handlers and invalidateAll record bits in mDirtyFlags under the object lock and request a
 * rebind; executeBindings then snapshots the bits, re-reads only the matching sources and applies
 * them. The toolbar, scanner frame and expiry message are exposed as view references but take no
 * theme values.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sodexo.philippines.R;

public class ScanResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Toolbar, scanner frame and expiry message are found by id into slots 8, 9 and 10; no
        // expression touches them after the constructor.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.barcode_scanner_frame, 9);
        sViewsWithIds.put(R.id.expiry_msg, 10);
    }
    // views
    public final me.grantland.widget.AutofitTextView amountEnteredTv;
    public final android.widget.ImageView barcodeScannerFrame;
    public final android.widget.Button closeDialogBtn;
    public final android.widget.TextView expiryMsg;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.ScrollView mboundView2;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView statusText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final me.grantland.widget.AutofitTextView zetaCode;
    // variables
    private in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig;

    public ScanResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 observation slots: 0 for colours, 1 for fonts and 2 for drawables, matching
        // onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3);
        // 11 = slots 0 to 7 for views tagged in the layout plus 8 to 10 for id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.amountEnteredTv = (me.grantland.widget.AutofitTextView) bindings[3];
        this.amountEnteredTv.setTag(null);
        // Id-mapped views (slots 8 to 10) keep their tags; every tagged view below has its tag
        // cleared once found.
        this.barcodeScannerFrame = (android.widget.ImageView) bindings[9];
        this.closeDialogBtn = (android.widget.Button) bindings[7];
        this.closeDialogBtn.setTag(null);
        this.expiryMsg = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.statusText = (android.widget.TextView) bindings[6];
        this.statusText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.zetaCode = (me.grantland.widget.AutofitTextView) bindings[5];
        this.zetaCode.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x10, which is in every mask, so
        // the first pass applies fonts, colours and backgrounds.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            // Only variable id 1 is accepted, the same id setConfig passes to
            // notifyPropertyChanged; any other id returns false so the caller learns this layout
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
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new config makes the next pass re-read and
            // re-register all three LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors>) object, fieldId);
            case 1 :
                return onChangeFont((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts>) object, fieldId);
            case 2 :
                return onChangeDrawable((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> Color, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a colour update leaves 0x1, which passes 0x19 but not 0x1a or 0x1c,
                    // so only the six colour calls run and fonts and backgrounds are left alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> Font, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 passes only the 0x1a mask among the per-source checks, so a font
                    // update reapplies just the six font calls.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawable(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> Drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 passes only the 0x1c mask, so a drawable update resets just the two
                    // backgrounds.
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
            // Copying and clearing under the lock lets a change that arrives mid-pass set fresh
            // bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        in.zeta.apollo.themeconfig.model.ThemeColors configColor = null;
        java.lang.String configFontAndroidARDarkBgmStrand = null;
        java.lang.String configFontRegular = null;
        in.zeta.apollo.themeconfig.view_model.BindingViewModel config = mConfig;
        // Defaults stand when config, a LiveData or its value is null: colour ints stay 0, fonts
        // and the drawable stay null, and they are still applied to the views.
        int configColorError = 0;
        android.graphics.drawable.Drawable configDrawableDarkBg = null;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> configFontAndroidA = null;
        int configColorLightText = 0;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> configColorAndroidA = null;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> configDrawableAndroidA = null;
        in.zeta.apollo.themeconfig.model.ThemeDrawables configDrawable = null;
        in.zeta.apollo.themeconfig.model.ThemeFonts configFont = null;
        int configColorDarkText = 0;
        java.lang.String configFontAndroidASemiBoldStrand = null;

        // 0x1f covers all five bits; with none set, no reads and no view updates happen.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {


                    if (config != null) {
                        // read config.color
                        configColorAndroidA = config.color;
                    }
                // Runs even when the LiveData is null, so a replaced or cleared config moves slot
                // 0 to the new colours or drops the old observation.
                updateLiveDataRegistration(0, configColorAndroidA);


                if (configColorAndroidA != null) {
                    // read config.color.getValue()
                    configColor = configColorAndroidA.getValue();
                }


                // All three colours come from one ThemeColors value, so they are re-read together
                // whenever any colour input is dirty.
                if (configColor != null) {
                    // read config.color.dark_text
                    configColorDarkText = configColor.getTextColorDark();
                    // read config.color.error
                    configColorError = configColor.getErrorColor();
                    // read config.color.light_text
                    configColorLightText = configColor.getTextColorLight();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (config != null) {
                        // read config.font
                        configFontAndroidA = config.font;
                    }
                // Slot 1 follows the current config's font LiveData in the same way.
                updateLiveDataRegistration(1, configFontAndroidA);


                if (configFontAndroidA != null) {
                    // read config.font.getValue()
                    configFont = configFontAndroidA.getValue();
                }


                // Regular, semibold and bold paths are read together; a null ThemeFonts leaves all
                // three null.
                if (configFont != null) {
                    // read config.font.getValue().getFontRegular()
                    configFontRegular = configFont.getFontRegular();
                    // read config.font.getValue().getFontSemiBold()
                    configFontAndroidASemiBoldStrand = configFont.getFontSemiBold();
                    // read config.font.getValue().getFontBold()
                    configFontAndroidARDarkBgmStrand = configFont.getFontBold();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (config != null) {
                        // read config.drawable
                        configDrawableAndroidA = config.drawable;
                    }
                // Slot 2 follows the current config's drawable LiveData in the same way.
                updateLiveDataRegistration(2, configDrawableAndroidA);


                if (configDrawableAndroidA != null) {
                    // read config.drawable.getValue()
                    configDrawable = configDrawableAndroidA.getValue();
                }


                if (configDrawable != null) {
                    // read config.drawable.getValue().getBackgroundDrawable()
                    configDrawableDarkBg = configDrawable.getBackgroundDrawable();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Semibold goes to the amount, the bold value to the close button and the code, and
            // regular to the three remaining text views.
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.amountEnteredTv, configFontAndroidASemiBoldStrand);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.closeDialogBtn, configFontAndroidARDarkBgmStrand);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.mboundView1, configFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.mboundView4, configFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.statusText, configFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.zetaCode, configFontAndroidARDarkBgmStrand);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.amountEnteredTv, configColorDarkText, (java.lang.String) null);
            // The close button gets an error-colour background and dark text in the same colour
            // pass.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.closeDialogBtn, android.databinding.adapters.Converters.convertColorToDrawable(configColorError));
            this.closeDialogBtn.setTextColor(configColorDarkText);
            // mboundView1 and statusText both take the light text colour, one set directly on the
            // TextView and one through ViewStyler.
            this.mboundView1.setTextColor(configColorLightText);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.statusText, configColorLightText, (java.lang.String) null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.zetaCode, configColorDarkText, (java.lang.String) null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // One drawable serves both the root layout and the scroll view; with no drawable theme
            // both get a null background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, configDrawableDarkBg);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, configDrawableDarkBg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping

        flag 0 (0x1L): config.color
        flag 1 (0x2L): config.font
        flag 2 (0x4L): config.drawable
        flag 3 (0x8L): config
        flag 4 (0x10L): null
    flag mapping end*/
}
