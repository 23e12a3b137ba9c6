/*
 * Binds a toolbar template to a BindingViewModel theme: bgView shows the theme's primary drawable,
 * and toolbarTitle takes the regular font and the light text color. The config's three LiveData
 * (color, font and drawable) are observed as local slots 0 to 2, and each change sets its own bit
 * in mDirtyFlags. setConfig sets bit 8 and invalidateAll assigns 16. executeBindings reads and
 * clears the flags, fetches only the parts whose masks match and then applies them, so one change
 * touches only its own view property.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class TemplateToolbarBinding extends ViewDataBinding {

    public final ImageView bgView;
    public final RelativeLayout templateView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no expressions get slots 3 and 4 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private BindingViewModel mConfig;
    private final RelativeLayout mboundView0;
    // 1: color changed, 2: font changed, 4: drawable changed, 8: config set, 16: invalidate all
    private long mDirtyFlags = -1L;

    public TemplateToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // There are 3 local observers, one per theme LiveData: color is 0, font is 1 and drawable
        // is 2.
        super(bindingComponent, root, 3);
        // There are 5 slots: 0 to 2 are the root, bgView and toolbarTitle, found by binding tag,
        // while toolbar and templateView come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bgView = (ImageView) bindings[1];
        this.bgView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.templateView = (RelativeLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        this.toolbarTitle = (TextView) bindings[2];
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 16, which is in every mask, so the first pass applies
        // drawable, font and color.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.template_view, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 16 alone falls in masks 25, 26 and 28, so every themed
            // property is reapplied.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false without side effects.
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            // Bit 8 is in all three masks, so a new config refetches color, font and drawable; a
            // null config leaves color 0, font null and drawable null.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match updateLiveDataRegistration in executeBindings: 0 is color, 1 is font and
        // 2 is drawable.
        switch (localFieldId) {
            case 0:
                return onChangeColor((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFont((MutableLiveData) object, fieldId);
            case 2:
                return onChangeDrawable((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeColor(MutableLiveData<ThemeColors> color, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    private boolean onChangeFont(MutableLiveData<ThemeFonts> font, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    private boolean onChangeDrawable(MutableLiveData<ThemeDrawables> drawable, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the drawable dirty; returning true
        // makes the library request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        int colorTextTextColorLight = 0;
        long dirtyFlags = 0;
        String fontRegularFontFontFamily = null;
        Drawable primary_drawable = null;
        synchronized (this) {
            // Read and clear under one lock, so a change arriving mid-pass leaves its bit for the
            // next executeBindings().
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingViewModel model = this.mConfig;
        MutableLiveData<ThemeColors> color = null;
        MutableLiveData<ThemeFonts> font = null;
        MutableLiveData<ThemeDrawables> drawable = null;
        // The masks are 25 = 1|8|16 for color, 26 = 2|8|16 for font, 28 = 4|8|16 for drawable, and
        // 31 for any bit.
        if ((dirtyFlags & 31) != 0) {
            ThemeColors themeColors = null;
            if ((dirtyFlags & 25) != 0) {
                if (model != null) {
                    color = model.color;
                }
                updateLiveDataRegistration(0, color);
                if (color != null) {
                    themeColors = color.getValue();
                }
                if (themeColors != null) {
                    colorTextTextColorLight = themeColors.getTextColorLight();
                }
            }
            ThemeFonts themeFonts = null;
            if ((dirtyFlags & 26) != 0) {
                if (model != null) {
                    font = model.font;
                }
                updateLiveDataRegistration(1, font);
                if (font != null) {
                    themeFonts = font.getValue();
                }
                if (themeFonts != null) {
                    fontRegularFontFontFamily = themeFonts.getFontRegular();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                if (model != null) {
                    drawable = model.drawable;
                }
                // Re-registering moves the observer onto the current config's drawable LiveData,
                // or clears slot 2 when the config is null.
                updateLiveDataRegistration(2, drawable);
                ThemeDrawables themeDrawables = null;
                if (drawable != null) {
                    themeDrawables = drawable.getValue();
                }
                if (themeDrawables != null) {
                    primary_drawable = themeDrawables.getPrimaryDrawable();
                }
            }
        }
        // Example: a drawable change alone gives dirtyFlags 4. Then 4 & 28 = 4 sets the image,
        // while 4 & 26 and 4 & 25 are 0, so the title's font and color are left alone.
        if ((dirtyFlags & 28) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bgView, primary_drawable);
        }
        if ((dirtyFlags & 26) != 0) {
            ViewStyler.applyFont(this.toolbarTitle, fontRegularFontFontFamily);
        }
        if ((dirtyFlags & 25) != 0) {
            ViewStyler.applyTextColor(this.toolbarTitle, colorTextTextColorLight, (String) null);
        }
    }
}
