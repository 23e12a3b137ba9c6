/*
 * Applies the theme from a BindingViewModel to the home screen: text color and regular font for
 * several text views, a background image for cardsBg, and an icon drawable used as the background
 * of superCardHomeHelpIcon. Bits 0x1, 0x2 and 0x4 mark the color, font and drawable LiveData, 0x8
 * the config and 0x10 a full refresh. executeBindings consumes them in one locked snapshot. Unlike
 * the add-money screen, colors come from getTextColorOnBackground and are set with setTextColor
 * directly rather than through ViewStyler.
 */
package in.zeta.android.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.SuperCardViewPager;
import in.zeta.apollo.themeconfig.view.ViewStyler;
import in.zeta.apollo.themeconfig.model.ThemeColors;
import in.zeta.apollo.themeconfig.model.ThemeDrawables;
import in.zeta.apollo.themeconfig.model.ThemeFonts;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import me.grantland.widget.AutofitTextView;

public class HomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 9 to 25 for the views exposed but never styled; slots 0 to 8 are the ones
     * whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout bottomSheetTitleContainer;
    public final ImageView cardsBackBtn;
    public final ImageView cardsBg;
    public final RelativeLayout cardsHeader;
    public final FrameLayout cardsOverlay;
    public final ImageView doorAuthIndicator;
    public final NestedScrollView expandedCardContainer;
    public final ImageView hamburgerIcon;
    public final LinearLayout helpContainer;
    public final CoordinatorLayout hfv4Container;
    public final TextView homeCardsHelp;
    public final RecyclerView homeCardsRecyclerView;
    public final ScrollView homeFragmentContainer;
    public final LinearLayout homePageOptionsOnZetlets;
    public final TextView homePausedCardsBottomBtn;
    public final TextView homeShowPausedClosedCardsBtn;
    public final TextView homeSyncedTimeTv;
    public final AutofitTextView otherBenefitsTv;
    public final TextView superCardHomeHelpIcon;
    public final SuperCardViewPager supercardViewPager;
    public final Toolbar toolbar;
    public final AutofitTextView topCardBalanceTv;
    public final RelativeLayout topContainer;
    public final RelativeLayout updateIdentityContainer;
    public final TextView welcomeUserName;
    // views
    private final TextView mboundView3;
    /**
     * Starts with every bit set, so the object counts as pending from the start. The constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    /**
     * Null until setConfig runs; a null model leaves the color at 0, the font null and both
     * drawables null when they are applied.
     */
    private BindingViewModel mConfig;

    static {
        // Slot numbers must agree with the casts in the constructor, which read the mapBindings
        // array by index.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.hamburger_icon, 10);
        sViewsWithIds.put(R.id.door_auth_indicator, 11);
        sViewsWithIds.put(R.id.help_container, 12);
        sViewsWithIds.put(R.id.home_fragment_container, 13);
        sViewsWithIds.put(R.id.top_container, 14);
        sViewsWithIds.put(R.id.update_identity_container, 15);
        sViewsWithIds.put(R.id.supercard_view_pager, 16);
        sViewsWithIds.put(R.id.home_page_options_on_zetlets, 17);
        sViewsWithIds.put(R.id.home_paused_cards_bottom_btn, 18);
        sViewsWithIds.put(R.id.home_cards_recycler_view, 19);
        sViewsWithIds.put(R.id.bottom_sheet_title_container, 20);
        sViewsWithIds.put(R.id.other_benefits_tv, 21);
        sViewsWithIds.put(R.id.cards_overlay, 22);
        sViewsWithIds.put(R.id.expanded_card_container, 23);
        sViewsWithIds.put(R.id.cards_header, 24);
        sViewsWithIds.put(R.id.cards_back_btn, 25);
    }

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Three observer slots: 0 for color, 1 for font and 2 for drawable, matching
        // onFieldChange.
        super(bindingComponent, root, 3);
        // 26 slots, indexes 0 to 25; the highest, 25, is cardsBackBtn.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.bottomSheetTitleContainer = (RelativeLayout) bindings[20];
        this.cardsBackBtn = (ImageView) bindings[25];
        this.cardsBg = (ImageView) bindings[4];
        this.cardsBg.setTag(null);
        this.cardsHeader = (RelativeLayout) bindings[24];
        this.cardsOverlay = (FrameLayout) bindings[22];
        this.doorAuthIndicator = (ImageView) bindings[11];
        this.expandedCardContainer = (NestedScrollView) bindings[23];
        this.hamburgerIcon = (ImageView) bindings[10];
        this.helpContainer = (LinearLayout) bindings[12];
        // The root CoordinatorLayout gets its tag cleared but, unlike the add-money root, receives
        // no theme value in executeBindings.
        this.hfv4Container = (CoordinatorLayout) bindings[0];
        this.hfv4Container.setTag(null);
        this.homeCardsHelp = (TextView) bindings[8];
        this.homeCardsHelp.setTag(null);
        this.homeCardsRecyclerView = (RecyclerView) bindings[19];
        this.homeFragmentContainer = (ScrollView) bindings[13];
        this.homePageOptionsOnZetlets = (LinearLayout) bindings[17];
        this.homePausedCardsBottomBtn = (TextView) bindings[18];
        this.homeShowPausedClosedCardsBtn = (TextView) bindings[7];
        this.homeShowPausedClosedCardsBtn.setTag(null);
        this.homeSyncedTimeTv = (TextView) bindings[6];
        this.homeSyncedTimeTv.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.otherBenefitsTv = (AutofitTextView) bindings[21];
        this.superCardHomeHelpIcon = (TextView) bindings[2];
        this.superCardHomeHelpIcon.setTag(null);
        this.supercardViewPager = (SuperCardViewPager) bindings[16];
        this.toolbar = (Toolbar) bindings[9];
        this.topCardBalanceTv = (AutofitTextView) bindings[5];
        this.topCardBalanceTv.setTag(null);
        this.topContainer = (RelativeLayout) bindings[14];
        this.updateIdentityContainer = (RelativeLayout) bindings[15];
        this.welcomeUserName = (TextView) bindings[1];
        this.welcomeUserName.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * A full refresh sets only 0x10, which every mask in executeBindings includes, so the next
     * pass recomputes all three theme parts.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the initial -1, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 maps to the config; any other id returns false without effect.
        boolean variableSet = true;
        if (1 == variableId) {
            setConfig((BindingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the lock and the 0x8 bit is set inside it. 0x8 falls in masks
     * 0x19, 0x1a and 0x1c, so a new model re-reads color, font and drawables on the next pass.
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
        // Dispatches by observer slot; a slot without a handler returns false and marks nothing
        // dirty.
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
     * A change with fieldId 0 sets bit 0x1 and returns true so a rebind follows; any other fieldId
     * is ignored. onChangeFont and onChangeDrawable follow the same rule with 0x2 and 0x4.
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
        // Snapshotting and zeroing the flags under the lock keeps changes made during this pass
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String fontFamily = null;
        ThemeColors color = null;
        int textColor = 0;
        Drawable drawable = null;
        Drawable boxBackground = null;
        ThemeFonts font = null;
        // Captured once so every block below reads the same model.
        BindingViewModel config = mConfig;
        ThemeDrawables drawable1 = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1, so color is recomputed on a full refresh, a new config or a
            // color change.
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<ThemeColors> Color = null;
                if (config != null) {
                    Color = config.color;
                }
                // Passing a null LiveData here clears the observer left on a previous model's
                // color field.
                updateLiveDataRegistration(0, Color);
                if (Color != null) {
                    color = Color.getValue();
                }
                if (color != null) {
                    textColor = color.getTextColorOnBackground();
                }
            }
            // 0x1a = 0x10 | 0x8 | 0x2, for the font.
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
            // 0x1c = 0x10 | 0x8 | 0x4. Example: after a drawable change the flags are 0x4. 0x4 &
            // 0x1c is nonzero, while 0x4 & 0x19 and 0x4 & 0x1a are zero, so only the two drawables
            // are refreshed.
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
                    // The icon drawable from the same ThemeDrawables value becomes the help icon's
                    // background below.
                    boxBackground = drawable1.getIconDrawable();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapter.setBackground(this.cardsBg, drawable);
            // View.setBackground exists only from API 16 (JELLY_BEAN). Below it the icon drawable
            // is computed but not applied, while cardsBg still goes through ViewBindingAdapter.
            if (getBuildSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                this.superCardHomeHelpIcon.setBackground(boxBackground);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Four views get the font; homeSyncedTimeTv, topCardBalanceTv and welcomeUserName are
            // colored below but keep their font.
            ViewStyler.applyFont(this.homeCardsHelp, fontFamily);
            ViewStyler.applyFont(this.homeShowPausedClosedCardsBtn, fontFamily);
            ViewStyler.applyFont(this.mboundView3, fontFamily);
            ViewStyler.applyFont(this.superCardHomeHelpIcon, fontFamily);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Seven views get the raw color int. When no color is available it is 0, which
            // setTextColor treats as fully transparent black.
            this.homeCardsHelp.setTextColor(textColor);
            this.homeShowPausedClosedCardsBtn.setTextColor(textColor);
            this.homeSyncedTimeTv.setTextColor(textColor);
            this.mboundView3.setTextColor(textColor);
            this.superCardHomeHelpIcon.setTextColor(textColor);
            this.topCardBalanceTv.setTextColor(textColor);
            this.welcomeUserName.setTextColor(textColor);
        }
    }
}
