/*
 * Styles the title, message texts and OK button of a payment receipt layout with theme fonts and a
 * dark text color, tracking two LiveData sources separately. config.color is observed in slot 0
 * and config.font in slot 1. Their callbacks set bit 0 or bit 1 of mDirtyFlags, while setConfig
 * sets bit 2 and invalidateAll sets bit 3. executeBindings snapshots and clears the bits, then
 * reruns only the color block or font block whose inputs changed, so a font update leaves colors
 * alone and the reverse.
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
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class PaymentReceiptBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the background image and separator are found by id; slots 0 to 5 are the root layout,
     * title, header, question, message and OK button, each with its tag cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg_view, 6);
        sViewsWithIds.put(R.id.separator_view, 7);
    }

    public final ImageView bgView;
    public final LinearLayout layoutPaymentReceipt;
    public final TextView msgHeaderTv;
    public final TextView msgQuestionTv;
    public final TextView msgTv;
    public final Button okBtn;
    public final View separatorView;
    public final TextView titleTv;
    private BindingViewModel mConfig;
    // bit 0: config.color changed, bit 1: config.font changed, bit 2: config set, bit 3: full rebind
    private long mDirtyFlags = -1L;

    public PaymentReceiptBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields, matching slots 0 and 1 passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bgView = (ImageView) bindings[6];
        this.layoutPaymentReceipt = (LinearLayout) bindings[0];
        this.layoutPaymentReceipt.setTag(null);
        this.msgHeaderTv = (TextView) bindings[2];
        this.msgHeaderTv.setTag(null);
        this.msgQuestionTv = (TextView) bindings[3];
        this.msgQuestionTv.setTag(null);
        this.msgTv = (TextView) bindings[4];
        this.msgTv.setTag(null);
        this.okBtn = (Button) bindings[5];
        this.okBtn.setTag(null);
        this.separatorView = (View) bindings[7];
        this.titleTv = (TextView) bindings[1];
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, which both masks 0xd and 0xe include, so both blocks
            // run.
            mDirtyFlags = 0x8L;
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
        this.mConfig = config;
        synchronized (this) {
            // Bit 0x4 is also in both masks: a new or null config re-reads both the color and the
            // font sources.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration calls: 0 for colors, 1 for fonts;
        // other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((MutableLiveData<ThemeColors>) object, fieldId);
            case 1 :
                return onFontChanged((MutableLiveData<ThemeFonts>) object, fieldId);
        }
        return false;
    }

    private boolean onColorChanged(MutableLiveData<ThemeColors> Config_color, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFontChanged(MutableLiveData<ThemeFonts> Config_font, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Font changes set bit 1 only, which the color mask 0xd excludes.
                    mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock; bits set after this wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BindingViewModel config = mConfig;
        int textColor = 0;
        MutableLiveData<ThemeFonts> Config_font = null;
        ThemeFonts Config_fontValue = null;
        MutableLiveData<ThemeColors> Config_color = null;
        String primaryFont = null;
        String tertiaryFont = null;
        ThemeColors Config_colorValue = null;

        // 0xe is bits 1, 2 and 3 (font, config, full). Example: a lone color update gives flags
        // 0x1; 0x1 & 0xe is 0, so fonts are skipped, while 0x1 & 0xd is 1, so colors run.
        if ((dirtyFlags & 0xeL) != 0) {

                if (config != null) {
                    Config_font = config.font;
                }
                // Slot 1 follows the current font LiveData, or is cleared with null when config is
                // null.
                updateLiveDataRegistration(1, Config_font);


                if (Config_font != null) {
                    Config_fontValue = Config_font.getValue();
                }


                if (Config_fontValue != null) {
                    // Regular goes to the title and message, bold to the header, question and OK
                    // button; missing fonts stay null and are passed to applyFont as is.
                    primaryFont = Config_fontValue.getFontRegular();
                    tertiaryFont = Config_fontValue.getFontBold();
                }
        }
        // 0xd is bits 0, 2 and 3 (color, config, full).
        if ((dirtyFlags & 0xdL) != 0) {

                if (config != null) {
                    Config_color = config.color;
                }
                updateLiveDataRegistration(0, Config_color);


                if (Config_color != null) {
                    Config_colorValue = Config_color.getValue();
                }


                if (Config_colorValue != null) {
                    // Without a color value textColor stays 0, applied below as fully transparent
                    // ARGB.
                    textColor = Config_colorValue.getTextColorDark();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

                // All four text views share one dark text color; the OK button gets a font from
                // this binding but no color.
                this.msgHeaderTv.setTextColor(textColor);
                this.msgQuestionTv.setTextColor(textColor);
                this.msgTv.setTextColor(textColor);
                this.titleTv.setTextColor(textColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ViewStyler.applyFont(this.msgHeaderTv, tertiaryFont);
                ViewStyler.applyFont(this.msgQuestionTv, tertiaryFont);
                ViewStyler.applyFont(this.msgTv, primaryFont);
                ViewStyler.applyFont(this.okBtn, tertiaryFont);
                ViewStyler.applyFont(this.titleTv, primaryFont);
        }
    }
}
