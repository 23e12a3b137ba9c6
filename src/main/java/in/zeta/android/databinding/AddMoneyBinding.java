/*
 * Applies the theme from a BindingViewModel to the add-money screen: text color, regular font and
 * a root background, each read from one of the model's LiveData fields. setConfig, invalidateAll
 * or a LiveData change sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * clears the flags and redoes only the parts those bits cover. Bits 0x1, 0x2 and 0x4 track color,
 * font and drawable, 0x8 the config and 0x10 a full refresh.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

public class AddMoneyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 9 to 19, the views exposed as fields but never styled; slots 0 to 8
     * are the styled ones.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView addByCardSubtitle;
    public final TextView addByCardTitle;
    public final TextView addByNetBankingSubtitle;
    public final TextView addByNetBankingTitle;
    public final ImageView addCardPlusIcon;
    public final RelativeLayout addShadowCardHookLayout;
    public final LinearLayout cardSelectOptions;
    public final LinearLayout cardsLayout;
    public final Toolbar enterAmountToolbar;
    public final RelativeLayout layoutAmountToAdd;
    public final HorizontalScrollView listScrollView;
    public final RelativeLayout netBankingHookLayout;
    public final ImageView netBankingIcon;
    public final TextView otherPaymentOptionsTv;
    public final View paymentOptionSeparator1;
    public final View paymentOptionSeparator2;
    public final TextView selectCardText;
    public final TextView tvAmountToAdd;
    // views
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    /**
     * All bits set until the constructor calls invalidateAll, which leaves only 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * The only variable, set through setConfig or setVariable with id 1; when it is null, every
     * theme value falls back to its default.
     */
    private BindingViewModel mConfig;

    static {
        // Each number is an index into the array returned by mapBindings and must match the cast
        // done for that slot in the constructor.
        sViewsWithIds.put(R.id.enter_amount_toolbar, 9);
        sViewsWithIds.put(R.id.layout_amount_to_add, 10);
        sViewsWithIds.put(R.id.card_select_options, 11);
        sViewsWithIds.put(R.id.list_scroll_view, 12);
        sViewsWithIds.put(R.id.cards_layout, 13);
        sViewsWithIds.put(R.id.add_shadow_card_hook_layout, 14);
        sViewsWithIds.put(R.id.add_card_plus_icon, 15);
        sViewsWithIds.put(R.id.payment_option_separator_1, 16);
        sViewsWithIds.put(R.id.net_banking_hook_layout, 17);
        sViewsWithIds.put(R.id.net_banking_icon, 18);
        sViewsWithIds.put(R.id.payment_option_separator_2, 19);
    }

    public AddMoneyBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 reserves observer slots 0, 1 and 2, which executeBindings later fills with the
        // color, font and drawable LiveData.
        super(bindingComponent, root, 3);
        // 20 is one past the highest slot used, 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.addByCardSubtitle = (TextView) bindings[6];
        // Views at slots 0 to 8 have their tag reset to null once mapped; the id-only views from
        // sViewsWithIds keep theirs.
        this.addByCardSubtitle.setTag(null);
        this.addByCardTitle = (TextView) bindings[5];
        this.addByCardTitle.setTag(null);
        this.addByNetBankingSubtitle = (TextView) bindings[8];
        this.addByNetBankingSubtitle.setTag(null);
        this.addByNetBankingTitle = (TextView) bindings[7];
        this.addByNetBankingTitle.setTag(null);
        this.addCardPlusIcon = (ImageView) bindings[15];
        this.addShadowCardHookLayout = (RelativeLayout) bindings[14];
        this.cardSelectOptions = (LinearLayout) bindings[11];
        this.cardsLayout = (LinearLayout) bindings[13];
        this.enterAmountToolbar = (Toolbar) bindings[9];
        this.layoutAmountToAdd = (RelativeLayout) bindings[10];
        this.listScrollView = (HorizontalScrollView) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.netBankingHookLayout = (RelativeLayout) bindings[17];
        this.netBankingIcon = (ImageView) bindings[18];
        this.otherPaymentOptionsTv = (TextView) bindings[4];
        this.otherPaymentOptionsTv.setTag(null);
        this.paymentOptionSeparator1 = (View) bindings[16];
        this.paymentOptionSeparator2 = (View) bindings[19];
        this.selectCardText = (TextView) bindings[3];
        this.selectCardText.setTag(null);
        this.tvAmountToAdd = (TextView) bindings[2];
        this.tvAmountToAdd.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of ORing it, which drops any pending bits. 0x10 alone lies inside every
     * mask executeBindings tests, so one pass refreshes color, font and background together.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    /**
     * Setting 0x8 makes the next pass re-read and re-register all three LiveData fields of the new
     * model. With null, they are unregistered and the views get the fallback values.
     */
    public void setConfig(BindingViewModel Config) {
        this.mConfig = Config;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeColor((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFont((MutableLiveData) object, fieldId);
            case 2:
                return onChangeDrawable((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which tells the base class to rebind; other
     * ids leave the flags alone. The font and drawable handlers below do the same with 0x2 and
     * 0x4.
     */
    private boolean onChangeColor(MutableLiveData<ThemeColors> Color, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFont(MutableLiveData<ThemeFonts> Font, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDrawable(MutableLiveData<ThemeDrawables> Drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change that arrives while views update sets
        // a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String fontFamily = null;
        ThemeColors color = null;
        int textColor = 0;
        Drawable drawable = null;
        ThemeFonts font = null;
        // Read once so the whole pass works on one model.
        BindingViewModel config = mConfig;
        ThemeDrawables drawable1 = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is color, config and full refresh. Example: a color change alone leaves flags
            // at 0x1. 0x1 & 0x19 is nonzero, so colors are redone, while 0x1 & 0x1a and 0x1 & 0x1c
            // are zero, so font and background are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<ThemeColors> Color = null;
                if (config != null) {
                    Color = config.color;
                }
                // Registering even a null LiveData drops the observer on the previous one after
                // the config is replaced or cleared.
                updateLiveDataRegistration(0, Color);
                if (Color != null) {
                    color = Color.getValue();
                }
                if (color != null) {
                    // If the config, LiveData or value is missing, textColor stays 0 and is still
                    // applied below.
                    textColor = color.getTextColorDark();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<ThemeFonts> Font = null;
                if (config != null) {
                    Font = config.font;
                }
                updateLiveDataRegistration(1, Font);
                if (Font != null) {
                    font = Font.getValue();
                }
                if (font != null) {
                    fontFamily = font.getFontRegular();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData<ThemeDrawables> Drawable = null;
                if (config != null) {
                    Drawable = config.drawable;
                }
                updateLiveDataRegistration(2, Drawable);
                if (Drawable != null) {
                    drawable1 = Drawable.getValue();
                }
                if (drawable1 != null) {
                    drawable = drawable1.getBackgroundDrawable();
                }
            }
        }
        // Eight text views get the dark text color. The two subtitles, mboundView1,
        // otherPaymentOptionsTv and selectCardText are passed "80" as the third argument, while
        // the two titles and tvAmountToAdd are passed null.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewStyler.applyTextColor(this.addByCardSubtitle, textColor, "80");
            ViewStyler.applyTextColor(this.addByCardTitle, textColor, null);
            ViewStyler.applyTextColor(this.addByNetBankingSubtitle, textColor, "80");
            ViewStyler.applyTextColor(this.addByNetBankingTitle, textColor, null);
            ViewStyler.applyTextColor(this.mboundView1, textColor, "80");
            ViewStyler.applyTextColor(this.otherPaymentOptionsTv, textColor, "80");
            ViewStyler.applyTextColor(this.selectCardText, textColor, "80");
            ViewStyler.applyTextColor(this.tvAmountToAdd, textColor, null);
        }
        // Six views get the font; the two subtitle views are colored above but get no font here.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewStyler.applyFont(this.addByCardTitle, fontFamily);
            ViewStyler.applyFont(this.addByNetBankingTitle, fontFamily);
            ViewStyler.applyFont(this.mboundView1, fontFamily);
            ViewStyler.applyFont(this.otherPaymentOptionsTv, fontFamily);
            ViewStyler.applyFont(this.selectCardText, fontFamily);
            ViewStyler.applyFont(this.tvAmountToAdd, fontFamily);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, drawable);
        }
    }
}
