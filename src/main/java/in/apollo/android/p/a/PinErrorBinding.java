/*
 * Binds theme colors and fonts from a BindingViewModel onto the PIN error layout. It fills the
 * root, the circles container and the circles view with the primary color and styles the three
 * text views. The constructor maps the inflated tree and calls invalidateAll(); setConfig() and
 * the color and font LiveData observers OR bits into mDirtyFlags under the object's lock.
 * executeBindings() takes and clears those bits and re-reads and reapplies the color block, the
 * font block or both. Observer slots 0 and 1 hold the color and font LiveData, which is what
 * onFieldChange() switches on.
 */
package in.apollo.android.p.a;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ui.widgets.PinCirclesView;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class PinErrorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The scroll view and header get fields without tags, at slots 6 and 7; slots 0 to 5,
     * including the circles view, are tagged.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pin_scroll_view, 6);
        sViewsWithIds.put(R.id.pin_circles_header_view, 7);
    }

    public final TextView incorrectAttemptsView;
    private BindingViewModel mConfig;
    // dirty bits: 0x1 color, 0x2 font, 0x4 config, 0x8 everything
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    public final RelativeLayout pinCirclesHeaderView;
    public final RelativeLayout pinCirclesLayout;
    public final PinCirclesView pinCirclesView;
    public final ScrollView pinScrollView;
    public final TextView tvPinActivityMessage;
    public final TextView tvPinActivitySubmessage;


    /**
     * The 2 given to super sizes the observer slots for the color (0) and font (1) LiveData.
     */
    public PinErrorBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // 8 views count
        // 2 bindings and 0 included layout bindings count
        super(bindingComponent, root, 2);
        // Returns the 8 views by slot; a cast below throws ClassCastException if the layout has
        // another view type there, so slot 7 must hold a RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.incorrectAttemptsView = (TextView) bindings[4];
        this.incorrectAttemptsView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinCirclesHeaderView = (RelativeLayout) bindings[7];
        this.pinCirclesLayout = (RelativeLayout) bindings[1];
        this.pinCirclesLayout.setTag(null);
        this.pinCirclesView = (PinCirclesView) bindings[5];
        this.pinCirclesView.setTag(null);
        this.pinScrollView = (ScrollView) bindings[6];
        this.tvPinActivityMessage = (TextView) bindings[2];
        this.tvPinActivityMessage.setTag(null);
        this.tvPinActivitySubmessage = (TextView) bindings[3];
        this.tvPinActivitySubmessage.setTag(null);
        // Ties root to this binding; the following invalidateAll() makes the first pass apply
        // color 0 and a null font when no config has been set.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x8, which every mask in executeBindings() includes, so the next pass reapplies
     * font and colors.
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
        // Stored before 0x4 is raised, so the pass it triggers reads this config; a null config
        // makes that pass apply the defaults.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot 0 is the color LiveData and slot 1 the font LiveData; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((MutableLiveData) observable, fieldId);
            case 1 :
                return onChangeFont((MutableLiveData) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
        // LiveData reports with fieldId 0; only then is the color bit set and true returned, so
        // the base class requests a rebind.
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
            // Taking and clearing in one locked step keeps any bit raised during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<ThemeFonts> font = null;
        MutableLiveData<ThemeColors> color = null;
        // Defaults when the config, LiveData or value is null: both colors 0, font null; the apply
        // blocks still write them.
        int colorPrimary = 0;
        int colorTextOnPrimary = 0;
        String fontFontSemiBold = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is color, config and full (0x1, 0x4, 0x8); a font-only change gives 0x2 & 0xd =
            // 0 and skips the colors.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read Config.color
                    color = mConfig != null ? mConfig.color : null;
                // Observer slot 0 tracks the current config's color LiveData, feeding
                // onChangeColor().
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
            // 0xe is font, config and full; a color-only change gives 0x1 & 0xe = 0 and leaves
            // fonts alone.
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
        // The apply blocks reuse the read masks, so views are written only in the pass that
        // re-read the value.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewStyler.applyFont(this.incorrectAttemptsView, fontFontSemiBold);
            ViewStyler.applyFont(this.tvPinActivityMessage, fontFontSemiBold);
            ViewStyler.applyFont(this.tvPinActivitySubmessage, fontFontSemiBold);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewStyler.applyTextColor(this.incorrectAttemptsView, colorTextOnPrimary, null);
            // The same primary color, turned into a drawable, fills the root, the circles
            // container and the circles view itself.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(colorPrimary));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.pinCirclesLayout, android.databinding.adapters.Converters.convertColorToDrawable(colorPrimary));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.pinCirclesView, android.databinding.adapters.Converters.convertColorToDrawable(colorPrimary));
            ViewStyler.applyTextColor(this.tvPinActivityMessage, colorTextOnPrimary, null);
            ViewStyler.applyTextColor(this.tvPinActivitySubmessage, colorTextOnPrimary, null);
        }
    }
}
