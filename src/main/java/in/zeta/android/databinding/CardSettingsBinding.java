/*
 * Binds a card settings screen's views to a theme view model. It finds 34 views once in the
 * constructor, then restyles text colors, fonts and a header background from the model's color,
 * font and drawable LiveData. The long bit mask mDirtyFlags records what changed: setConfig and
 * the LiveData callbacks behind onFieldChange set bits under a lock and ask for a rebind.
 * executeBindings then reads and clears the mask and reapplies only the groups whose bits are set.
 * Each pass also re-registers observers on the LiveData the current model holds, so swapping the
 * model moves observation to the new objects.
 */
package in.zeta.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sodexo.philippines.R;

import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ui.widgets.NestedListView;

import me.grantland.widget.AutofitTextView;

public class CardSettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 18 through 33 of the
     * bindings array. Slots 0 through 17 hold the views found by their binding tags, so the two
     * ranges must not overlap, and the size 34 given to mapBindings must stay above the highest
     * slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.card_provider_logo_iv, 19);
        sViewsWithIds.put(R.id.card_meta_data_container, 20);
        sViewsWithIds.put(R.id.block_temporarily_container, 21);
        sViewsWithIds.put(R.id.block_temporarily_switch, 22);
        sViewsWithIds.put(R.id.secure_shield_layout, 23);
        sViewsWithIds.put(R.id.shimmer_view_container, 24);
        sViewsWithIds.put(R.id.icon_view, 25);
        sViewsWithIds.put(R.id.super_shield_progress_bar_bg, 26);
        sViewsWithIds.put(R.id.super_shield_progress_bar, 27);
        sViewsWithIds.put(R.id.super_card_settings_lv, 28);
        sViewsWithIds.put(R.id.manage_add_on_cards_layout, 29);
        sViewsWithIds.put(R.id.add_on_card_illustration, 30);
        sViewsWithIds.put(R.id.first_dot, 31);
        sViewsWithIds.put(R.id.second_dot, 32);
        sViewsWithIds.put(R.id.manage_add_on_cards_btn, 33);
    }
    public final ImageView addOnCardIllustration;
    public final RelativeLayout blockTemporarilyContainer;
    public final TextView blockTemporarilyLabel;
    public final SwitchCompat blockTemporarilySwitch;
    public final LinearLayout cardMetaDataContainer;
    public final ImageView cardProviderLogoIv;
    public final TextView configureSettingsTv;
    public final TextView deleteCardBtn;
    public final ImageView firstDot;
    public final TextView firstListItem;
    public final TextView hideSettingsBtn;
    public final ImageView iconView;
    public final Button manageAddOnCardsBtn;
    public final RelativeLayout manageAddOnCardsLayout;
    public final TextView manageTitle;
    /**
     * The root view and an unnamed text view are kept private; the text view in slot 4 only ever
     * receives a font in executeBindings, never a color.
     */
    private final ScrollView mboundView0;
    private final TextView mboundView4;
    public final TextView progressPercentageLabel;
    public final TextView progressPercentageView;
    public final ImageView secondDot;
    public final TextView secondListItem;
    public final RelativeLayout secureShieldLayout;
    public final TextView setPinBtn;
    public final RelativeLayout settingsHeader;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView subtitleView;
    public final AutofitTextView superCardNumberTv;
    public final NestedListView superCardSettingsLv;
    public final ProgressBar superShieldProgressBar;
    public final View superShieldProgressBarBg;
    public final TextView title;
    public final TextView titleView;
    public final Toolbar toolbar;
    public final TextView youText;
    /**
     * Theme model read by executeBindings; when it is null, every themed value falls back to 0 or
     * null and is still pushed to the views.
     */
    private BindingViewModel mConfig;

    /**
     * The 3 passed to the superclass is the number of observable slots, matching localFieldId 0
     * (color), 1 (font) and 2 (drawable) used by updateLiveDataRegistration and onFieldChange.
     * mapBindings returns an array indexed by the slot numbers, and each field casts its slot to
     * the expected view type.
     */
    public CardSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.addOnCardIllustration = (android.widget.ImageView) bindings[30];
        this.blockTemporarilyContainer = (android.widget.RelativeLayout) bindings[21];
        this.blockTemporarilyLabel = (android.widget.TextView) bindings[6];
        // Clearing the tag on each tagged view removes the binding marker once the view has been
        // located, so it does not linger on the view.
        this.blockTemporarilyLabel.setTag(null);
        this.blockTemporarilySwitch = (android.support.v7.widget.SwitchCompat) bindings[22];
        this.cardMetaDataContainer = (android.widget.LinearLayout) bindings[20];
        this.cardProviderLogoIv = (android.widget.ImageView) bindings[19];
        this.configureSettingsTv = (android.widget.TextView) bindings[13];
        this.configureSettingsTv.setTag(null);
        this.deleteCardBtn = (android.widget.TextView) bindings[12];
        this.deleteCardBtn.setTag(null);
        this.firstDot = (android.widget.ImageView) bindings[31];
        this.firstListItem = (android.widget.TextView) bindings[15];
        this.firstListItem.setTag(null);
        this.hideSettingsBtn = (android.widget.TextView) bindings[14];
        this.hideSettingsBtn.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[25];
        this.manageAddOnCardsBtn = (android.widget.Button) bindings[33];
        this.manageAddOnCardsLayout = (android.widget.RelativeLayout) bindings[29];
        this.manageTitle = (android.widget.TextView) bindings[1];
        this.manageTitle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressPercentageLabel = (android.widget.TextView) bindings[11];
        this.progressPercentageLabel.setTag(null);
        this.progressPercentageView = (android.widget.TextView) bindings[10];
        this.progressPercentageView.setTag(null);
        this.secondDot = (android.widget.ImageView) bindings[32];
        this.secondListItem = (android.widget.TextView) bindings[16];
        this.secondListItem.setTag(null);
        this.secureShieldLayout = (android.widget.RelativeLayout) bindings[23];
        this.setPinBtn = (android.widget.TextView) bindings[7];
        this.setPinBtn.setTag(null);
        this.settingsHeader = (android.widget.RelativeLayout) bindings[2];
        this.settingsHeader.setTag(null);
        this.shimmerViewContainer = (ShimmerFrameLayout) bindings[24];
        this.subtitleView = (android.widget.TextView) bindings[9];
        this.subtitleView.setTag(null);
        this.superCardNumberTv = (me.grantland.widget.AutofitTextView) bindings[5];
        this.superCardNumberTv.setTag(null);
        this.superCardSettingsLv = (in.zeta.apollo.widgets.ui.widgets.NestedListView) bindings[28];
        this.superShieldProgressBar = (android.widget.ProgressBar) bindings[27];
        this.superShieldProgressBarBg = (android.view.View) bindings[26];
        this.title = (android.widget.TextView) bindings[17];
        this.title.setTag(null);
        this.titleView = (android.widget.TextView) bindings[8];
        this.titleView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[18];
        this.youText = (android.widget.TextView) bindings[3];
        this.youText.setTag(null);
        // Marks the root as belonging to this binding; invalidateAll then sets the full-refresh
        // bit so the first pass applies every style.
        setRootTag(root);
        invalidateAll();
    }
    // bits: 0x1 color, 0x2 font, 0x4 drawable, 0x8 config, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Replaces the mask with 0x10 instead of OR-ing into it. Every group mask (0x19 colors, 0x1a
     * fonts, 0x1c drawable) contains 0x10, so the next pass restyles all three groups.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the 0x10 left by the constructor, so a first bind
        // that has not yet run is reported as pending.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 1, the config, is accepted; any other id returns false and leaves the
        // binding untouched. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setConfig((in.zeta.apollo.themeconfig.view_model.BindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfig(BindingViewModel Config) {
        // The field is written before bit 0x8 is set. Bit 0x8 is in all three group masks, so a
        // new model refreshes colors, fonts and the header drawable together.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of property id 1 that the config changed, then asks for executeBindings
        // to run.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings;
        // an unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors>) object, fieldId);
            case 1 :
                return onChangeFont((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts>) object, fieldId);
            case 2 :
                return onChangeDrawable((android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> ColorLiveData, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed. Only then is the color bit 0x1
        // set and true returned so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFont(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> FontLiveData, int fieldId) {
        // Same rule as for colors, setting the font bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawable(android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> DrawableLiveData, int fieldId) {
        // Same rule as for colors, setting the drawable bit 0x4.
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
        // Copying and clearing the mask under the lock means a change that arrives while the views
        // are being styled sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults used when the model, a LiveData or its value is null: colors stay
        // 0 and the font names and drawable stay null, and they are passed to the styler as they
        // are.
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeColors> ThemeColorsColorLiveData = null;
        int ThemeColorsTextColorDark = 0;
        int ThemeColorsPrimaryTop = 0;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeFonts> ThemeFontsFontLiveData = null;
        java.lang.String ThemeFontsFontSemiBold = null;
        in.zeta.apollo.themeconfig.view_model.BindingViewModel mConfig = this.mConfig;
        int ThemeColorsTextColorLight = 0;
        java.lang.String ThemeFontsFontRegular = null;
        in.zeta.apollo.themeconfig.model.ThemeFonts ThemeFontsFontLiveDataMValue = null;
        android.arch.lifecycle.MutableLiveData<in.zeta.apollo.themeconfig.model.ThemeDrawables> ThemeDrawablesDrawableLiveData = null;
        in.zeta.apollo.themeconfig.model.ThemeDrawables ThemeDrawablesDrawableLiveDataMValue = null;
        android.graphics.drawable.Drawable ThemeDrawablesLogoDrawable = null;
        in.zeta.apollo.themeconfig.model.ThemeColors ThemeColorsColorLiveDataMValue = null;

        // The outer test covers all five bits, and each inner block tests its own mask. For a
        // font-only change (0x2), 0x2 & 0x19 = 0 and 0x2 & 0x1c = 0, but 0x2 & 0x1a = 0x2, so only
        // the font values are read.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (mConfig != null) {
                        // read Config.color
                        ThemeColorsColorLiveData = mConfig.color;
                    }
                    // Registering runs even when the LiveData is null, which replaces whatever
                    // slot 0 observed before. A swapped-out model's color LiveData therefore stops
                    // triggering onChangeColor.
                    updateLiveDataRegistration(0, ThemeColorsColorLiveData);


                    // The LiveData may hold no value yet; the three colors then stay 0.
                    if (ThemeColorsColorLiveData != null) {
                        // read Config.color.LiveData
                        ThemeColorsColorLiveDataMValue = ThemeColorsColorLiveData.getValue();
                    }


                    if (ThemeColorsColorLiveDataMValue != null) {
                        // read Config.color.LiveData.Value.PrimaryTop
                        ThemeColorsPrimaryTop = ThemeColorsColorLiveDataMValue.getPrimaryTop();
                        // read Config.color.LiveData.Value.TextColorDark
                        ThemeColorsTextColorDark = ThemeColorsColorLiveDataMValue.getTextColorDark();
                        // read Config.color.LiveData.Value.TextColorLight
                        ThemeColorsTextColorLight = ThemeColorsColorLiveDataMValue.getTextColorLight();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (mConfig != null) {
                        // read Config.font
                        ThemeFontsFontLiveData = mConfig.font;
                    }
                    // Slot 1 is refreshed the same way, so a font LiveData from an old model no
                    // longer triggers onChangeFont.
                    updateLiveDataRegistration(1, ThemeFontsFontLiveData);


                    if (ThemeFontsFontLiveData != null) {
                        // read Config.font.LiveData
                        ThemeFontsFontLiveDataMValue = ThemeFontsFontLiveData.getValue();
                    }


                    if (ThemeFontsFontLiveDataMValue != null) {
                        // read Config.font.LiveData.Value.FontRegular
                        ThemeFontsFontRegular = ThemeFontsFontLiveDataMValue.getFontRegular();
                        // read Config.font.LiveData.Value.FontSemiBold
                        ThemeFontsFontSemiBold = ThemeFontsFontLiveDataMValue.getFontSemiBold();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (mConfig != null) {
                        // read Config.drawable
                        ThemeDrawablesDrawableLiveData = mConfig.drawable;
                    }
                    // Slot 2 is refreshed the same way for the drawable LiveData.
                    updateLiveDataRegistration(2, ThemeDrawablesDrawableLiveData);


                    if (ThemeDrawablesDrawableLiveData != null) {
                        // read Config.drawable.LiveData
                        ThemeDrawablesDrawableLiveDataMValue = ThemeDrawablesDrawableLiveData.getValue();
                    }


                    if (ThemeDrawablesDrawableLiveDataMValue != null) {
                        // read Config.drawable.LiveData.Value.LogoDrawable
                        ThemeDrawablesLogoDrawable = ThemeDrawablesDrawableLiveDataMValue.getLogoDrawable();
                    }
            }
        }
        // Each view gets the dark or light text color, and the two settings buttons,
        // configureSettingsTv and hideSettingsBtn, take the primary-top color.
        if ((dirtyFlags & 0x19L) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.blockTemporarilyLabel, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.configureSettingsTv, ThemeColorsPrimaryTop, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.deleteCardBtn, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.firstListItem, ThemeColorsTextColorLight, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.hideSettingsBtn, ThemeColorsPrimaryTop, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.manageTitle, ThemeColorsTextColorLight, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.progressPercentageLabel, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.progressPercentageView, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.secondListItem, ThemeColorsTextColorLight, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.setPinBtn, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.subtitleView, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.superCardNumberTv, ThemeColorsTextColorLight, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.title, ThemeColorsTextColorLight, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.titleView, ThemeColorsTextColorDark, null);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyTextColor(this.youText, ThemeColorsTextColorLight, null);
        }
        // Nine views get a font. configureSettingsTv, hideSettingsBtn, mboundView4,
        // progressPercentageView, titleView and youText use semi-bold, and the other three use
        // regular. Views not listed here keep the font from their layout.
        if ((dirtyFlags & 0x1aL) != 0) {

            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.configureSettingsTv, ThemeFontsFontSemiBold);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.deleteCardBtn, ThemeFontsFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.hideSettingsBtn, ThemeFontsFontSemiBold);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.manageTitle, ThemeFontsFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.mboundView4, ThemeFontsFontSemiBold);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.progressPercentageView, ThemeFontsFontSemiBold);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.subtitleView, ThemeFontsFontRegular);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.titleView, ThemeFontsFontSemiBold);
            in.zeta.apollo.themeconfig.view.ViewStyler.applyFont(this.youText, ThemeFontsFontSemiBold);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The model's logo drawable becomes the whole background of the header layout; a null
            // value is passed on unchanged.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.settingsHeader, ThemeDrawablesLogoDrawable);
        }
    }
}
