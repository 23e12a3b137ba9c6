/*
 * Binds the shop search screen, which holds a barcode scanner, a shop id field, a suggestions
 * bottom sheet and a keypad, to a BindingViewModel theme. Only expandedListBg and shopIdTv are
 * themed: the background takes the theme's top primary color, and the label takes the light text
 * color and the semi-bold font. Config changes and updates from the color and font LiveData set
 * bits in mDirtyFlags and request a rebind. executeBindings then rereads only the dirty parts and
 * registers the LiveData it reads, so later value changes come back through onFieldChange.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.BottomSheetListView;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

/**
 * Binding for the shop search layout. Bits in mDirtyFlags decide what executeBindings() reapplies. 13 is color,
 * config and invalidate-all; 14 is font, config and invalidate-all; 15 is any bit.
 */
public class ShopSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no expressions get fixed slots 3 to 14 in the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView arrowView;
    public final CoordinatorLayout bottomSheetContainer;
    public final RelativeLayout cameraContainer;
    public final ImageView crossIv;
    public final ImageView expandedListBg;
    public final ImageView flashBtn;
    public final DecoratedBarcodeView qrCodeScanner;
    public final RelativeLayout shopIdContainer;
    public final EditText shopIdEt;
    public final AppCompatImageView shopIdIv;
    public final TextView shopIdTv;
    public final BottomSheetListView suggestionsList;
    public final LinearLayout suggestionsListContainer;
    public final ZetaWhiteKeyPad zetaKeyboard;
    private BindingViewModel mConfig;
    private final RelativeLayout mboundView0;
    // 1: color changed, 2: font changed, 4: config set, 8: invalidate all
    private long mDirtyFlags = -1L;

    public ShopSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Two local observers: slot 0 for the color LiveData and slot 1 for the font LiveData.
        super(bindingComponent, root, 2);
        // There are 15 slots: 0 to 2 are the root, expandedListBg and shopIdTv, found by binding
        // tag, and 3 to 14 are filled by id.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.arrowView = (ImageView) bindings[11];
        this.bottomSheetContainer = (CoordinatorLayout) bindings[10];
        this.cameraContainer = (RelativeLayout) bindings[3];
        this.crossIv = (ImageView) bindings[7];
        this.expandedListBg = (ImageView) bindings[1];
        // Only the views this binding styles carry a binding tag, and each tag is cleared here
        // once the view is found.
        this.expandedListBg.setTag(null);
        this.flashBtn = (ImageView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qrCodeScanner = (DecoratedBarcodeView) bindings[4];
        this.shopIdContainer = (RelativeLayout) bindings[5];
        this.shopIdEt = (EditText) bindings[6];
        this.shopIdIv = (AppCompatImageView) bindings[8];
        this.shopIdTv = (TextView) bindings[2];
        this.shopIdTv.setTag(null);
        this.suggestionsList = (BottomSheetListView) bindings[13];
        this.suggestionsListContainer = (LinearLayout) bindings[12];
        this.zetaKeyboard = (ZetaWhiteKeyPad) bindings[14];
        setRootTag(root);
        // Overwrites the initial -1 with 8, so the first executeBindings themes both views.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.camera_container, 3);
        sViewsWithIds.put(R.id.qr_code_scanner, 4);
        sViewsWithIds.put(R.id.shop_id_container, 5);
        sViewsWithIds.put(R.id.shop_id_et, 6);
        sViewsWithIds.put(R.id.cross_iv, 7);
        sViewsWithIds.put(R.id.shop_id_iv, 8);
        sViewsWithIds.put(R.id.flash_btn, 9);
        sViewsWithIds.put(R.id.bottom_sheet_container, 10);
        sViewsWithIds.put(R.id.arrow_view, 11);
        sViewsWithIds.put(R.id.suggestions_list_container, 12);
        sViewsWithIds.put(R.id.suggestions_list, 13);
        sViewsWithIds.put(R.id.zeta_keyboard, 14);
    }

    /**
     * Assigns 8 rather than OR-ing it. Because 8 is in masks 13, 14 and 15, the next executeBindings() rereads
     * both color and font from mConfig.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including right after construction.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false without touching any state.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 4 makes the next executeBindings() refetch color and font from this config. A null config resets the
     * colors to 0 and the font to null.
     */
    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Property 1 is the same id that setVariable routes to this method.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 is color and 1 is font.
        switch (localFieldId) {
            case 0:
                return onChangeColor((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFont((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeColor(MutableLiveData<ThemeColors> color, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts; a true return makes the library
        // request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    private boolean onChangeFont(MutableLiveData<ThemeFonts> font, int fieldId) {
        // Follows the same rule as onChangeColor but sets the font bit, 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        int colorPrimaryTextColor = 0;
        long dirtyFlags = 0;
        String fontSemiBoldFontFontFamily = null;
        int colorPrimaryColor = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives mid-pass keeps its
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingViewModel model = this.mConfig;
        MutableLiveData<ThemeColors> color = null;
        MutableLiveData<ThemeFonts> font = null;
        if ((dirtyFlags & 15) != 0) {
            ThemeColors themeColors = null;
            if ((dirtyFlags & 13) != 0) {
                if (model != null) {
                    color = model.color;
                }
                // Re-registering each time moves the observer onto the current config's color
                // LiveData; a null config drops the observation in slot 0.
                updateLiveDataRegistration(0, color);
                if (color != null) {
                    themeColors = color.getValue();
                }
                // Both colors come from one ThemeColors value; when that value or the config is
                // missing, both stay 0.
                if (themeColors != null) {
                    colorPrimaryColor = themeColors.getPrimaryTop();
                }
                if (themeColors != null) {
                    colorPrimaryTextColor = themeColors.getTextColorLight();
                }
            }
            ThemeFonts themeFonts = null;
            if ((dirtyFlags & 14) != 0) {
                if (model != null) {
                    font = model.font;
                }
                updateLiveDataRegistration(1, font);
                if (font != null) {
                    themeFonts = font.getValue();
                }
                if (themeFonts != null) {
                    fontSemiBoldFontFontFamily = themeFonts.getFontSemiBold();
                }
            }
        }
        // Example: a font change alone gives dirtyFlags 2. Then 2 & 13 = 0 leaves the background
        // and text color as they are, and 2 & 14 = 2 reapplies only the font.
        if ((dirtyFlags & 13) != 0) {
            ViewStyler.applyBackgroundColor(this.expandedListBg, colorPrimaryColor);
            ViewStyler.applyTextColor(this.shopIdTv, colorPrimaryTextColor, (String) null);
        }
        if ((dirtyFlags & 14) != 0) {
            ViewStyler.applyFont(this.shopIdTv, fontSemiBoldFontFontFamily);
        }
    }
}
