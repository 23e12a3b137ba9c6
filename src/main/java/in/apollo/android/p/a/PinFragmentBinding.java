/*
 * Binds a theme's secondary color and semi-bold font from a BindingViewModel onto the PIN fragment
 * layout, coloring the message text and setting the forgot-PIN button's font. The constructor maps
 * the four views and calls invalidateAll(). setConfig() and the color and font LiveData observers
 * OR bits into mDirtyFlags under the object's lock. executeBindings() takes and clears those bits
 * and reapplies only the block each bit selects, with color watched at observer slot 0 and font at
 * slot 1.
 */
package in.apollo.android.p.a;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ui.widgets.PinCirclesView;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class PinFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The circles view is the one untagged view, stored at slot 3 after the tagged slots 0 to
        // 2.
        sViewsWithIds.put(R.id.pin_circles_view, 3);
    }

    public final Button forgotPin;
    public final PinCirclesView pinCirclesView;
    public final ScrollView pinScrollView;
    public final TextView tvPinActivityMessage;
    private BindingViewModel mConfig;
    // dirty bits: 0x1 color, 0x2 font, 0x4 config, 0x8 everything
    private long mDirtyFlags = -1L;

    /**
     * The 2 given to super sizes the observer slots for the color (0) and font (1) LiveData.
     */
    public PinFragmentBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // 4 views count
        // 2 bindings and 0 included layout bindings count
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.forgotPin = (Button) bindings[2];
        this.forgotPin.setTag(null);
        this.pinCirclesView = (PinCirclesView) bindings[3];
        this.pinScrollView = (ScrollView) bindings[0];
        this.pinScrollView.setTag(null);
        this.tvPinActivityMessage = (TextView) bindings[1];
        this.tvPinActivityMessage.setTag(null);
        // Ties root to this binding; the invalidateAll() after it means a first pass without
        // config writes color 0 to the message and a null font to the button.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x8, which every mask in executeBindings() includes, so both font and color are
     * reapplied.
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the config, is accepted; other ids return false.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(final BindingViewModel Config) {
        // Stored before 0x4 is raised, so the triggered pass reads this config; both read masks
        // include 0x4.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot 0 is the color LiveData and slot 1 the font LiveData, as registered in
        // executeBindings(); other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((MutableLiveData) observable, fieldId);
            case 1 :
                return onChangeFont((MutableLiveData) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(MutableLiveData<ThemeFonts> Font, int fieldId) {
        // Only fieldId 0, a LiveData value change, sets the font bit and returns true, so the base
        // class requests a rebind.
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
            // One locked take-and-clear keeps a bit raised mid-pass pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<ThemeFonts> font = null;
        MutableLiveData<ThemeColors> color = null;
        int colorSecondary = 0;
        String fontFontSemiBold = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is color, config and full (0x1, 0x4, 0x8); a font-only change gives 0x2 & 0xd =
            // 0 and skips this read and the color apply.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read Config.color
                    color = mConfig != null ? mConfig.color : null;
                updateLiveDataRegistration(0, color);

                ThemeColors javaLangObjectColorNull2 = null;
                if (color != null) {
                    // read Config.color.get()
                    javaLangObjectColorNull2 = color.getValue();
                }
                // Only the secondary color is read; it stays 0 when the config, LiveData or value
                // is null.
                if (javaLangObjectColorNull2 != null) {
                    // read Config.color.get().getSecondary()
                    colorSecondary = javaLangObjectColorNull2.getSecondaryColor();
                }
            }
            // 0xe is font, config and full; 0x1 & 0xe = 0, so a color change alone does not touch
            // the button font.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read Config.font
                    font = mConfig != null ? mConfig.font : null;
                updateLiveDataRegistration(1, font);

                ThemeFonts javaLangObjectFont1 = null;
                if (font != null) {
                    // read Config.font.get()
                    javaLangObjectFont1 = font.getValue();
                }
                if (javaLangObjectFont1 != null) {
                    // read Config.font.get().getSemiBold()
                    fontFontSemiBold = javaLangObjectFont1.getFontSemiBold();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ViewStyler.applyFont(this.forgotPin, fontFontSemiBold);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The message is the only view recolored, and the forgot-PIN button the only one given
            // a font.
            ViewStyler.applyTextColor(this.tvPinActivityMessage, colorSecondary, null);
        }
    }
}
