/*
 * Binds theme colors and fonts from a BindingViewModel onto the PIN activity layout's text views
 * and circles container. The constructor maps the inflated tree into fields and calls
 * invalidateAll() to schedule the first pass. setConfig() and the color and font LiveData
 * observers OR bits into mDirtyFlags under the object's lock. executeBindings() takes and clears
 * those bits, then re-reads and reapplies only the color block, the font block, or both. Observer
 * slots 0 (color) and 1 (font) match the ids onFieldChange() switches on.
 */
package in.apollo.android.p.a;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ui.widgets.PinCirclesView;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class PinActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource ids of views that get a field but no tag, mapped to their slot in the bindings
     * array: mapBindings() puts them at 5 to 8, after the tagged slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pin_scroll_view, 5);
        sViewsWithIds.put(R.id.pin_circles_header_view, 6);
        sViewsWithIds.put(R.id.zeta_logo, 7);
        sViewsWithIds.put(R.id.pin_circles_view, 8);
    }

    public final TextView forgotPin;
    public final TextView incorrectAttemptsView;
    private BindingViewModel mConfig;
    // dirty bits: 0x1 color, 0x2 font, 0x4 config, 0x8 everything
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final View pinCirclesHeaderView;
    public final RelativeLayout pinCirclesLayout;
    public final PinCirclesView pinCirclesView;
    public final ScrollView pinScrollView;
    public final TextView tvPinActivityMessage;
    public final ImageView zetaLogo;


    /**
     * The 2 handed to super sizes the observer slots that executeBindings() fills with the color
     * LiveData (0) and the font LiveData (1).
     */
    public PinActivityBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // 9 views count
        // 2 bindings and 0 included layout bindings count
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.forgotPin = (TextView) bindings[4];
        this.forgotPin.setTag(null);
        this.incorrectAttemptsView = (TextView) bindings[3];
        this.incorrectAttemptsView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinCirclesHeaderView = (View) bindings[6];
        this.pinCirclesLayout = (RelativeLayout) bindings[1];
        this.pinCirclesLayout.setTag(null);
        this.pinCirclesView = (PinCirclesView) bindings[8];
        this.pinScrollView = (ScrollView) bindings[5];
        this.tvPinActivityMessage = (TextView) bindings[2];
        this.tvPinActivityMessage.setTag(null);
        this.zetaLogo = (ImageView) bindings[7];
        // Ties root to this binding; the invalidateAll() after it makes a first pass run even with
        // no config, which then applies color 0 and a null font.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8 instead of ORing into them. Every mask in executeBindings() includes
     * 0x8, so the next pass reapplies both font and color.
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
            // Any leftover bit counts as pending work, including one raised while executeBindings() runs.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the config, is accepted; any other id is left alone and reported as
        // not set by returning false.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(final BindingViewModel Config) {
        // Stored before 0x4 is raised, so the pass that bit triggers reads this config; a null
        // config makes that pass apply the defaults.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration(): 0 for color, 1 for font;
        // any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((MutableLiveData) observable, fieldId);
            case 1 :
                return onChangeFont((MutableLiveData) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
        // A LiveData change arrives with fieldId 0; only then is the color bit set and true
        // returned, so the base class requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(MutableLiveData<ThemeFonts> Font, int fieldId) {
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
            // Taking and clearing in one locked step keeps a bit raised after this point pending
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<ThemeFonts> font = null;
        MutableLiveData<ThemeColors> color = null;
        // Defaults for a null config, LiveData or value: both colors stay 0 and the font null, and
        // they are still written to the views below.
        int colorPrimary = 0;
        int colorTextOnPrimary = 0;
        String fontFontSemiBold = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is color (0x1), config (0x4) and full (0x8). A font-only change gives 0x2 & 0xd
            // = 0, so colors are neither re-read nor reapplied.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read Config.color
                    color = mConfig != null ? mConfig.color : null;
                updateLiveDataRegistration(0, color);

                ThemeColors javaLangObjectColorNull2 = null;
                if (color != null) {
                    // read Config.color.get()
                    javaLangObjectColorNull2 = color.getValue();
                }
                if (javaLangObjectColorNull2 != null) {
                    // read Config.color.get().getPrimary()
                    colorPrimary = javaLangObjectColorNull2.getPrimaryTop();
                    // read Config.color.get().getTextOnPrimary()
                    colorTextOnPrimary = javaLangObjectColorNull2.getTextOnPrimary();
                }
            }
            // 0xe is font (0x2), config (0x4) and full (0x8); a color-only change gives 0x1 & 0xe
            // = 0 and skips this block.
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
            ViewStyler.applyFont(this.incorrectAttemptsView, fontFontSemiBold);
            ViewStyler.applyFont(this.tvPinActivityMessage, fontFontSemiBold);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewStyler.applyTextColor(this.forgotPin, colorTextOnPrimary, null);
            ViewStyler.applyTextColor(this.incorrectAttemptsView, colorTextOnPrimary, null);
            // The primary color is turned into a drawable to fill the circles container, while the
            // three text views take the on-primary color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.pinCirclesLayout, android.databinding.adapters.Converters.convertColorToDrawable(colorPrimary));
            ViewStyler.applyTextColor(this.tvPinActivityMessage, colorTextOnPrimary, null);
        }
    }
}
