/*
 * Themes a status dialog: its title, two status texts and close button get fonts and a dark text
 * color, and the button also gets a secondary-color background. config.color is observed in slot 0
 * and config.font in slot 1. Their callbacks set dirty bits 0 and 1, while setConfig sets bit 2
 * and invalidateAll sets bit 3. executeBindings snapshots and clears the bits, then reruns only
 * the color or font block whose inputs changed. The status image is exposed by id but never
 * styled.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class StatusDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the status image is found by id, at slot 5; slots 0 to 4 are the root, title, top
        // text, bottom text and close button, whose tags the constructor clears.
        sViewsWithIds.put(R.id.status_img, 5);
    }

    public final Button closeDialogTitle;
    public final ImageView statusImg;
    public final TextView statusTextBottom;
    public final TextView statusTextTop;
    public final TextView statusTitle;
    private BindingViewModel mConfig;
    // bit 0: config.color changed, bit 1: config.font changed, bit 2: config set, bit 3: full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public StatusDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: slot 0 for colors, slot 1 for fonts.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.closeDialogTitle = (Button) bindings[4];
        this.closeDialogTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusImg = (ImageView) bindings[5];
        this.statusTextBottom = (TextView) bindings[3];
        this.statusTextBottom.setTag(null);
        this.statusTextTop = (TextView) bindings[2];
        this.statusTextTop.setTag(null);
        this.statusTitle = (TextView) bindings[1];
        this.statusTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 is in both masks used by executeBindings, so a full invalidation restyles
            // every bound view.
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
            // 0x4 falls in both 0xd and 0xe, so a new or null config refreshes colors and fonts
            // and re-points both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the slot passed to updateLiveDataRegistration; unknown slots report
        // no change.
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
                    // Color changes set bit 0, which the font mask 0xe leaves out.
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
            // Snapshot and clear under the lock shared with the setters, so later bits wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BindingViewModel config = mConfig;
        int textColor = 0;
        MutableLiveData<ThemeFonts> Config_font = null;
        ThemeFonts Config_fontValue = null;
        MutableLiveData<ThemeColors> Config_color = null;
        String primaryFont = null;
        int secondaryColor = 0;
        ThemeColors Config_colorValue = null;
        String secondaryFont = null;

        // 0xe covers the font, config and full-rebind bits. Example: a lone font update sets 0x2;
        // 0x2 & 0xe is 2, so fonts rerun, while 0x2 & 0xd is 0, so colors are left as they were.
        if ((dirtyFlags & 0xeL) != 0) {

                if (config != null) {
                    Config_font = config.font;
                }
                // Re-points slot 1 at the current font LiveData; a null config clears it.
                updateLiveDataRegistration(1, Config_font);


                if (Config_font != null) {
                    Config_fontValue = Config_font.getValue();
                }


                if (Config_fontValue != null) {
                    primaryFont = Config_fontValue.getFontRegular();
                    // Semibold is used for the title and close button, regular for both status
                    // texts; a missing value leaves null, which is still passed on.
                    secondaryFont = Config_fontValue.getFontSemiBold();
                }
        }
        // 0xd covers the color, config and full-rebind bits.
        if ((dirtyFlags & 0xdL) != 0) {

                if (config != null) {
                    Config_color = config.color;
                }
                // Re-points slot 0 at the current color LiveData, or clears it when config is
                // null.
                updateLiveDataRegistration(0, Config_color);


                if (Config_color != null) {
                    Config_colorValue = Config_color.getValue();
                }


                if (Config_colorValue != null) {
                    textColor = Config_colorValue.getTextColorDark();
                    // With no color value both ints stay 0, which as ARGB is fully transparent,
                    // for background and text alike.
                    secondaryColor = Config_colorValue.getSecondaryColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The close button's background comes from the secondary color, while its text uses
            // the shared dark text color.
            ViewBindingAdapter.setBackground(this.closeDialogTitle, Converters.convertColorToDrawable(secondaryColor));
            // The (String) cast binds the null third argument to the String-typed parameter of
            // applyTextColor.
            ViewStyler.applyTextColor(this.closeDialogTitle, textColor, (String) null);
            ViewStyler.applyTextColor(this.statusTextBottom, textColor, (String) null);
            ViewStyler.applyTextColor(this.statusTextTop, textColor, (String) null);
            ViewStyler.applyTextColor(this.statusTitle, textColor, (String) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ViewStyler.applyFont(this.closeDialogTitle, secondaryFont);
                ViewStyler.applyFont(this.statusTextBottom, primaryFont);
                ViewStyler.applyFont(this.statusTextTop, primaryFont);
                ViewStyler.applyFont(this.statusTitle, secondaryFont);
        }
    }
}
