/*
 * Binds the theme's bold font onto the amount text of a cashback dialog layout and keeps it
 * current as the theme changes. The constructor maps the layout's views and marks a full rebind.
 * After that, setConfig and the font LiveData's callback through onFieldChange set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the instance
 * lock, re-observes config.font in slot 0 and applies its bold font to amountTv. The other views
 * are exposed as fields but never styled.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class CashbackDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the array mapBindings returns; slot 0 (root) and slot 1 (amount
     * text) are not listed here and have their tags cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.overlay_bg, 2);
        sViewsWithIds.put(R.id.bg_view, 3);
        sViewsWithIds.put(R.id.cashback_icon, 4);
        sViewsWithIds.put(R.id.okay_btn, 5);
    }

    public final TextView amountTv;
    public final ImageView bgView;
    public final ImageView cashbackIcon;
    public final Button okayBtn;
    public final ImageView overlayBg;
    private BindingViewModel mConfig;
    // bit 0: config.font changed, bit 1: config set, bit 2: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public CashbackDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.amountTv = (TextView) bindings[1];
        this.amountTv.setTag(null);
        this.bgView = (ImageView) bindings[3];
        this.cashbackIcon = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okayBtn = (Button) bindings[5];
        this.overlayBg = (ImageView) bindings[2];
        setRootTag(root);
        // Replaces the -1 initial value with the full-rebind bit alone, so the first pass applies
        // a font even if no config is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(BindingViewModel config) {
        // Null is allowed. Example: flags are 0x4 after construction; this call makes them 0x6,
        // and 0x6 & 0x7 is nonzero, so the next pass re-reads the font.
        this.mConfig = config;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFontChanged((MutableLiveData<ThemeFonts>) object, fieldId);
        }
        return false;
    }

    private boolean onFontChanged(MutableLiveData<ThemeFonts> Config_font, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Marks only the font bit; returning true tells the base class that a rebind
                    // is needed.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a change arriving during this pass sets fresh bits
            // for a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BindingViewModel config = mConfig;
        String tertiaryFont = null;
        MutableLiveData<ThemeFonts> Config_font = null;
        ThemeFonts Config_fontValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (config != null) {
                    Config_font = config.font;
                }
                // Moves the slot-0 observer to the current font LiveData; a null config passes
                // null, leaving the slot unobserved.
                updateLiveDataRegistration(0, Config_font);


                if (Config_font != null) {
                    Config_fontValue = Config_font.getValue();
                }

                if (Config_fontValue != null) {
                    // Any missing link (config, LiveData or value) leaves the font null, and
                    // applyFont is still called with it.
                    tertiaryFont = Config_fontValue.getFontBold();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                ViewStyler.applyFont(this.amountTv, tertiaryFont);
        }
    }
}
