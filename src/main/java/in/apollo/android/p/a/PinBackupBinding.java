/*
 * Binds three theme parts from a BindingViewModel (colors, fonts and drawables) onto the PIN
 * backup layout's container, content area, title, description and two action buttons. The
 * constructor maps the inflated tree into fields and calls invalidateAll(). setConfig() and the
 * three LiveData observers OR bits into mDirtyFlags under the object's lock. executeBindings()
 * takes and clears those bits, then re-reads and reapplies only the parts whose masks match.
 * Observer slots 0, 1 and 2 hold the color, font and drawable LiveData, matching the cases in
 * onFieldChange().
 */
package in.apollo.android.p.a;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class PinBackupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that get fields without tags: the separator and the actions layout land at slots 6 and
     * 7, after the tagged slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.pin_backup_actions_layout, 7);
    }

    public final RelativeLayout backupPinContainer;
    public final Button btnBackuppinPrimaryAction;
    public final Button btnBackuppinSecondaryAction;
    private BindingViewModel mConfig;
    // dirty bits: 0x1 color, 0x2 font, 0x4 drawable, 0x8 config, 0x10 everything
    private long mDirtyFlags = -1L;
    private final RelativeLayout contentLayout;
    public final LinearLayout pinBackupActionsLayout;
    public final View separator;
    public final TextView tvBackupPinDescription;
    public final TextView tvBackupPinTitle;


    /**
     * The 3 given to super sizes the observer slots for color (0), font (1) and drawable (2).
     */
    public PinBackupBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // 8 views count
        // 3 bindings and 0 included layout bindings count
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backupPinContainer = (RelativeLayout) bindings[0];
        this.backupPinContainer.setTag(null);
        this.btnBackuppinPrimaryAction = (Button) bindings[4];
        this.btnBackuppinPrimaryAction.setTag(null);
        this.btnBackuppinSecondaryAction = (Button) bindings[5];
        this.btnBackuppinSecondaryAction.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.pinBackupActionsLayout = (LinearLayout) bindings[7];
        this.separator = (View) bindings[6];
        this.tvBackupPinDescription = (TextView) bindings[3];
        this.tvBackupPinDescription.setTag(null);
        this.tvBackupPinTitle = (TextView) bindings[2];
        this.tvBackupPinTitle.setTag(null);
        // Ties root to this binding; the invalidateAll() that follows makes the first pass run
        // without any config, applying color 0, null fonts and a null background.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x10, which every mask in executeBindings() includes, so drawable, font and
     * color are all reapplied.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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
        // Variable id 1 sets the config; any other id is ignored and reported by returning false.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(final BindingViewModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            // Config is the 0x8 bit here because 0x4 belongs to the drawable; every read mask
            // includes 0x8, so a new config re-reads all three parts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slots match the updateLiveDataRegistration() calls: 0 color, 1 font, 2 drawable; other
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((MutableLiveData) observable, fieldId);
            case 1 :
                return onChangeFont((MutableLiveData) observable, fieldId);
            case 2 :
                return onChangeDrawable((MutableLiveData) observable, fieldId);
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawable(MutableLiveData<ThemeDrawables> Drawable, int fieldId) {
        // Only fieldId 0, a LiveData value change, sets the drawable bit and returns true, so the
        // base class requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Bits are taken and cleared in one locked step, so a change raised during the pass
            // stays pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<ThemeColors> color = null;
        MutableLiveData<ThemeFonts> font = null;
        String fontFontRegular = null;
        MutableLiveData<ThemeDrawables> drawable = null;
        // Defaults for a null config, LiveData or value: colors 0, fonts null, drawable null; they
        // are still applied below.
        int colorBackground = 0;
        int colorTextOnBackground = 0;
        String fontFontSemiBold = null;
        Drawable drawableToolbarBackground = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is color (0x1), config (0x8) and full (0x10). A drawable-only change gives 0x4
            // & 0x19 = 0, so colors are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read Config.color
                    color = mConfig != null ? mConfig.color : null;
                updateLiveDataRegistration(0, color);

                ThemeColors javaLangObjectColorNull2 = null;
                if (color != null) {
                    // read Config.color.get()
                    javaLangObjectColorNull2 = color.getValue();
                }
                if (javaLangObjectColorNull2 != null) {
                    // read Config.color.get().getBackground()
                    colorBackground = javaLangObjectColorNull2.getBackgroundTop();
                    // read Config.color.get().getTextOnBackground()
                    colorTextOnBackground = javaLangObjectColorNull2.getTextColorOnBackground();
                }
            }
            // 0x1a is font (0x2), config and full; a color change alone (0x1) leaves fonts
            // untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read Config.font
                    font = mConfig != null ? mConfig.font : null;
                updateLiveDataRegistration(1, font);

                ThemeFonts javaLangObjectFont1 = null;
                if (font != null) {
                    // read Config.font.get()
                    javaLangObjectFont1 = font.getValue();
                }
                // One ThemeFonts value supplies both weights: regular goes to the description,
                // semi-bold to the title and both buttons.
                if (javaLangObjectFont1 != null) {
                    // read Config.font.get().getRegular()
                    fontFontRegular = javaLangObjectFont1.getFontRegular();
                    // read Config.font.get().getSemiBold()
                    fontFontSemiBold = javaLangObjectFont1.getFontSemiBold();
                }
            }
            // 0x1c is drawable (0x4), config and full; 0x2 & 0x1c = 0, so a font change does not
            // re-read the drawable.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read Config.drawable
                    drawable = mConfig != null ? mConfig.drawable : null;
                updateLiveDataRegistration(2, drawable);

                ThemeDrawables javaLangObjectDrawable2 = null;
                if (drawable != null) {
                    // read Config.drawable.get()
                    javaLangObjectDrawable2 = drawable.getValue();
                }
                if (javaLangObjectDrawable2 != null) {
                    // read Config.drawable.get().getToolbarBackground()
                    drawableToolbarBackground = javaLangObjectDrawable2.getToolbarDrawable();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null drawable from the read above is passed on unchanged as the container's
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.backupPinContainer, drawableToolbarBackground);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewStyler.applyFont(this.btnBackuppinPrimaryAction, fontFontSemiBold);
            ViewStyler.applyFont(this.btnBackuppinSecondaryAction, fontFontSemiBold);
            ViewStyler.applyFont(this.tvBackupPinDescription, fontFontRegular);
            ViewStyler.applyFont(this.tvBackupPinTitle, fontFontSemiBold);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Only the primary button, content layout and title get colors here; the description
            // and secondary button are not recolored by this class.
            this.btnBackuppinPrimaryAction.setTextColor(colorBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.contentLayout, android.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
            this.tvBackupPinTitle.setTextColor(colorTextOnBackground);
        }
    }
}
