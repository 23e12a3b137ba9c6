/*
 * Binds the shop hooks layout to a BindingViewModel theme and restyles two text views with the
 * theme's light text color and semi-bold font. setConfig, invalidateAll and the LiveData change
 * callbacks each set a bit in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the lock and reapplies only the styling whose bits are set. The color
 * and font LiveData are observed as local slots 0 and 1, registered during executeBindings, so
 * onFieldChange can map a change back to the right bit.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class ShopHooksBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions get fixed slots 3 to 5 of the array that
     * mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ListView categoryContainer;
    public final ImageView hamburgerIconV3;
    public final TextView shopHooksHelp;
    public final RelativeLayout shopHooksParentLayout;
    public final Toolbar toolbar;
    public final TextView zappsTitle;

    private BindingViewModel mConfig;
    // 1: color changed, 2: font changed, 4: config set, 8: invalidate all
    private long mDirtyFlags = -1L;

    public ShopHooksBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of local observers, matching slot 0 (color) and slot 1 (font) used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // There are 6 slots: 0 to 2 are the root and the two styled text views, found by their
        // binding tags, and 3 to 5 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.categoryContainer = (ListView) bindings[3];
        this.hamburgerIconV3 = (ImageView) bindings[5];
        this.shopHooksHelp = (TextView) bindings[2];
        this.shopHooksHelp.setTag(null);
        this.shopHooksParentLayout = (RelativeLayout) bindings[0];
        this.shopHooksParentLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.zappsTitle = (TextView) bindings[1];
        this.zappsTitle.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 8, so the first pass styles both text views.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.category_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.hamburger_icon_v3, 5);
    }

    /**
     * Assigns 8, which is in both masks, so the next executeBindings() restyles everything.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing.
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
            this.mDirtyFlags |= 4;
        }
        // Notifies listeners of property 1, the same id that setVariable routes to this method.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids are the slots passed to updateLiveDataRegistration in
            // executeBindings: 0 is the color LiveData and 1 is the font LiveData.
            case 0:
                return onChangeColor((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFont((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeColor(MutableLiveData<ThemeColors> color, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks color dirty; returning true
        // makes the library request a rebind.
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

    @Override
    protected void executeBindings() {
        String fontSemiBoldFontFontFamily = null;
        int colorTextTextColorLight = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingViewModel model = this.mConfig;
        // Example: a color change alone leaves dirtyFlags at 1. Then 1 & 13 = 1 runs the color
        // branch, while 1 & 14 = 0 skips the font branch, so shopHooksHelp only gets its color
        // reapplied.
        if ((dirtyFlags & 15) != 0) {
            MutableLiveData<ThemeColors> color = null;
            ThemeColors themeColors = null;
            if ((dirtyFlags & 13) != 0) {
                if (model != null) {
                    color = model.color;
                }
                // Registering on every color pass moves the observer onto the current config's
                // LiveData; a null config registers null, so slot 0 observes nothing.
                updateLiveDataRegistration(0, color);
                if (color != null) {
                    themeColors = color.getValue();
                }
                if (themeColors != null) {
                    colorTextTextColorLight = themeColors.getTextColorLight();
                }
            }
            if ((dirtyFlags & 14) != 0) {
                MutableLiveData<ThemeFonts> font = null;
                if (model != null) {
                    font = model.font;
                }
                updateLiveDataRegistration(1, font);
                ThemeFonts themeFonts = null;
                if (font != null) {
                    themeFonts = font.getValue();
                }
                if (themeFonts != null) {
                    fontSemiBoldFontFontFamily = themeFonts.getFontSemiBold();
                }
            }
        }
        // zappsTitle gets only the font; the color below goes to shopHooksHelp alone.
        if ((dirtyFlags & 14) != 0) {
            ViewStyler.applyFont(this.shopHooksHelp, fontSemiBoldFontFontFamily);
            ViewStyler.applyFont(this.zappsTitle, fontSemiBoldFontFontFamily);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewStyler.applyTextColor(this.shopHooksHelp, colorTextTextColorLight, (String) null);
        }
    }
}
