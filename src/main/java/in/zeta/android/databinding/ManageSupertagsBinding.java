/*
 * Binds a page's toolbar to a theme view model: the toolbar title gets a semi-bold font and the
 * light text color, and the toolbar background becomes a drawable made from the primary-top color.
 * Changes are tracked in the mDirtyFlags mask. setConfig and the color and font LiveData callbacks
 * behind onFieldChange set bits under a lock and request a rebind, and executeBindings reads and
 * clears the mask and reapplies only the affected parts. The web view layout is only looked up by
 * id and is never styled.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

public class ManageSupertagsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The web view layout is the one view found by id; it takes slot 3, after the three tagged
        // views in slots 0 to 2.
        sViewsWithIds.put(R.id.webViewLayout, 3);
    }
    public final TextView manageSupertagsToolbarTitle;
    public final Toolbar manageSupertagsWebviewToolbar;
    private final RelativeLayout mboundView0;
    public final ZetaWebViewLayout webViewLayout;
    private in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig;

    public ManageSupertagsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the color LiveData and 1 for the font LiveData.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.manageSupertagsToolbarTitle = (android.widget.TextView) bindings[2];
        this.manageSupertagsToolbarTitle.setTag(null);
        this.manageSupertagsWebviewToolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.manageSupertagsWebviewToolbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webViewLayout = (ZetaWebViewLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    // bits: 0x1 color, 0x2 font, 0x4 config, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Sets only bit 0x8, which both group masks (0xd colors, 0xe fonts) contain, so the next pass
     * restyles everything.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setConfig((in.zeta.apollo.themeconfig.view_model.BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfig(in.zeta.apollo.themeconfig.view_model.BindingViewModel Config) {
        // Bit 0x4 is in both group masks, so a new model refreshes the title font, the title color
        // and the toolbar background together.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false. This binding has no drawable slot, so only 0 and 1 can
        // cause a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors>) object, fieldId);
            case 1 :
                return onChangeFont((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> ColorLiveData, int fieldId) {
        // Only a whole-value change (fieldId 0) sets the color bit and reports that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> FontLiveData, int fieldId) {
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
            // The mask is read and cleared atomically, so a change that lands during styling is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> ThemeColorsColorLiveData = null;
        in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig = this.mConfig;
        int ThemeColorsPrimaryTop = 0;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> ThemeFontsFontLiveData = null;
        in.zeta.apollo.themeconfig.model.ThemeFonts ThemeFontsFontLiveDataMValue = null;
        java.lang.String ThemeFontsFontSemiBold = null;
        int ThemeColorsTextColorLight = 0;
        in.zeta.apollo.themeconfig.model.ThemeColors ThemeColorsColorLiveDataMValue = null;

        // For a color-only change (0x1), 0x1 & 0xd = 0x1 reads the colors, while 0x1 & 0xe = 0
        // skips the fonts.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (mConfig != null) {
                        // read Config.color
                        ThemeColorsColorLiveData = mConfig.color;
                    }
                    // Passing a null LiveData still replaces slot 0, so an old model's colors stop
                    // triggering rebinds.
                    updateLiveDataRegistration(0, ThemeColorsColorLiveData);


                    if (ThemeColorsColorLiveData != null) {
                        // read Config.color.LiveData
                        ThemeColorsColorLiveDataMValue = ThemeColorsColorLiveData.getValue();
                    }


                    if (ThemeColorsColorLiveDataMValue != null) {
                        // read Config.color.LiveData.Value.PrimaryTop
                        ThemeColorsPrimaryTop = ThemeColorsColorLiveDataMValue.getPrimaryTop();
                        // read Config.color.LiveData.Value.TextColorLight
                        ThemeColorsTextColorLight = ThemeColorsColorLiveDataMValue.getTextColorLight();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (mConfig != null) {
                        // read Config.font
                        ThemeFontsFontLiveData = mConfig.font;
                    }
                    updateLiveDataRegistration(1, ThemeFontsFontLiveData);


                    if (ThemeFontsFontLiveData != null) {
                        // read Config.font.LiveData
                        ThemeFontsFontLiveDataMValue = ThemeFontsFontLiveData.getValue();
                    }


                    if (ThemeFontsFontLiveDataMValue != null) {
                        // read Config.font.LiveData.Value.FontSemiBold
                        ThemeFontsFontSemiBold = ThemeFontsFontLiveDataMValue.getFontSemiBold();
                    }
            }
        }
        // Fonts and colors are applied in independent blocks, so a font change leaves the title
        // color and the background as they are.
        if ((dirtyFlags & 0xeL) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.manageSupertagsToolbarTitle, ThemeFontsFontSemiBold);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.manageSupertagsToolbarTitle, ThemeColorsTextColorLight, null);
            // The primary-top int is turned into a color drawable for the toolbar background; with
            // no model or value it stays 0, which is a fully transparent color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.manageSupertagsWebviewToolbar, android.databinding.adapters.Converters.convertColorToDrawable(ThemeColorsPrimaryTop));
        }
    }
}
