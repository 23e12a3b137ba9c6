/*
 * Connects the manage-card screen's views into ManageSuperCardActivityV3 and routes five clickable
 * views and one switch to its handler methods. Plain views are looked up and cast in one step.
 * Each view that gets a listener is looked up first, cast into its activity field, and also kept
 * in a field here so unbind can remove its listener later. unbind nulls every activity field, then
 * detaches and drops those six listener views; calling it twice throws.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.NestedListView;

public class ManageSuperCardActivityV3_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ManageSuperCardActivityV3 target;
    /**
     * These six fields hold the same views as the matching activity fields, so the listeners can
     * still be detached after those fields are nulled.
     */
    private View setPinView;
    private View blockTemporarilyView;
    private View deleteCardView;
    private View manageAddOnCardsView;
    private View hideSettingsView;
    private View configureSettingsView;

    public ManageSuperCardActivityV3_ViewBinding(ManageSuperCardActivityV3 target, View view)
    {
        // Each lookup below throws if its id is absent from the inflated layout or the view has
        // another type, so the layout must contain all of these ids.
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.manageTitle = Utils.findRequiredViewAsType(view, R.id.manage_title, "field 'manageTitle'", TextView.class);
        target.shieldMsgView = Utils.findRequiredViewAsType(view, R.id.subtitle_view, "field 'shieldMsgView'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(view, R.id.icon_view, "field 'iconView'", ImageView.class);
        target.progressPercentageView =
                Utils.findRequiredViewAsType(view, R.id.progress_percentage_view, "field 'progressPercentageView'",
                        TextView.class);
        target.superCardNumberTv = Utils
                .findRequiredViewAsType(view, R.id.super_card_number_tv, "field 'superCardNumberTv'", TextView.class);
        target.cardProviderLogoIv = Utils
                .findRequiredViewAsType(view, R.id.card_provider_logo_iv, "field 'cardProviderLogoIv'", ImageView.class);
        // The description string names both the field and the method, so the error thrown when
        // set_pin_btn is missing points to both.
        View setPinButton = Utils.findRequiredView(view, R.id.set_pin_btn, "field 'setPinBtn' and method 'onSetPinClicked'");
        // Looked up once as a plain View and cast here for the field; the uncast reference is what
        // is stored for unbind.
        target.setPinBtn = Utils.castView(setPinButton, R.id.set_pin_btn, "field 'setPinBtn'", TextView.class);
        this.setPinView = setPinButton;
        // Debouncing ignores a tap that follows another in quick succession, so the handler runs
        // once per burst.
        setPinButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onSetPinClicked();
            }
        });
        target.superShieldProgressBar =
                Utils.findRequiredViewAsType(view, R.id.super_shield_progress_bar, "field 'superShieldProgressBar'",
                        ProgressBar.class);
        // The switch gets a checked-change listener instead of a click listener, so it fires on
        // any change of state, including a setChecked call from code, and it is not debounced; the
        // new checked value is dropped because onSwitchStateChanged takes no argument.
        View blockSwitch = Utils
                .findRequiredView(view, R.id.block_temporarily_switch, "field 'blockTemporarilySwitch' and method 'onSwitchStateChanged'");
        target.blockTemporarilySwitch = Utils
                .castView(blockSwitch, R.id.block_temporarily_switch, "field 'blockTemporarilySwitch'", SwitchCompat.class);
        this.blockTemporarilyView = blockSwitch;
        ((CompoundButton)blockSwitch).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                target.onSwitchStateChanged();
            }
        });
        // Same lookup, cast and debounced listener pattern as the PIN button.
        View deleteCardButton = Utils.findRequiredView(view, R.id.delete_card_btn, "field 'deleteCardBtn' and method 'onDeleteCardClicked'");
        target.deleteCardBtn = Utils.castView(deleteCardButton, R.id.delete_card_btn, "field 'deleteCardBtn'", TextView.class);
        this.deleteCardView = deleteCardButton;
        deleteCardButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onDeleteCardClicked();
            }
        });
        target.shimmerContainerView =
                Utils.findRequiredViewAsType(view, R.id.shimmer_view_container, "field 'shimmerContainerView'", ShimmerFrameLayout.class);
        View manageAddOnCardsButton = Utils.findRequiredView(view, R.id.manage_add_on_cards_btn, "field 'manageAddOnCardsBtn' and method 'onManageAddOnCardsClicked'");
        target.manageAddOnCardsBtn = Utils.castView(manageAddOnCardsButton, R.id.manage_add_on_cards_btn, "field 'manageAddOnCardsBtn'", TextView.class);
        this.manageAddOnCardsView = manageAddOnCardsButton;
        manageAddOnCardsButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onManageAddOnCardsClicked();
            }
        });
        target.manageAddOnCardsLayout =
                Utils.findRequiredViewAsType(view, R.id.manage_add_on_cards_layout, "field 'manageAddOnCardsLayout'", RelativeLayout.class);
        target.superCardSettingsView =
                Utils.findRequiredViewAsType(view, R.id.super_card_settings_lv, "field 'superCardSettingsView'", NestedListView.class);
        View hideSettingsButton = Utils.findRequiredView(view, R.id.hide_settings_btn, "field 'hideSettingsBtn' and method 'onHideSettingsClicked'");
        target.hideSettingsBtn = Utils.castView(hideSettingsButton, R.id.hide_settings_btn, "field 'hideSettingsBtn'", TextView.class);
        this.hideSettingsView = hideSettingsButton;
        hideSettingsButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onHideSettingsClicked();
            }
        });
        // Field and method names differ from the id here: configure_settings_tv feeds
        // configureSettingsBtn and calls onMoreSettingsLayoutClicked.
        View configureSettingsButton =
                Utils.findRequiredView(view, R.id.configure_settings_tv, "field 'configureSettingsBtn' and method 'onMoreSettingsLayoutClicked'");
        target.configureSettingsBtn = Utils.castView(configureSettingsButton, R.id.configure_settings_tv, "field 'configureSettingsBtn'", TextView.class);
        this.configureSettingsView = configureSettingsButton;
        configureSettingsButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onMoreSettingsLayoutClicked();
            }
        });
        // This id comes from the support library's R class, not the app's, so the lookup finds
        // whichever view in the layout carries that shared title id.
        target.addOnCardsTitle =Utils.findRequiredViewAsType(view, android.support.v4.R.id.title, "field 'addOnCardsTitle'", TextView.class);
        target.blockTemporarilyContainer =
                Utils.findRequiredViewAsType(view, R.id.block_temporarily_container, "field 'blockTemporarilyContainer'",
                        ViewGroup.class);
        // Kept as a plain View with no cast, so any view type with this id satisfies it.
        target.settingsHeader = Utils.findRequiredView(view, R.id.settings_header, "field 'settingsHeader'");
    }

    @Override
    public void unbind()
    {
        final ManageSuperCardActivityV3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a second unbind fails at the check above rather than
        // repeating the work.
        this.target = null;

        target.toolbar = null;
        target.manageTitle = null;
        target.shieldMsgView = null;
        target.iconView = null;
        target.progressPercentageView = null;
        target.superCardNumberTv = null;
        target.cardProviderLogoIv = null;
        target.setPinBtn = null;
        target.superShieldProgressBar = null;
        target.blockTemporarilySwitch = null;
        target.deleteCardBtn = null;
        target.shimmerContainerView = null;
        target.manageAddOnCardsBtn = null;
        target.manageAddOnCardsLayout = null;
        target.superCardSettingsView = null;
        target.hideSettingsBtn = null;
        target.configureSettingsBtn = null;
        target.addOnCardsTitle = null;
        target.blockTemporarilyContainer = null;
        target.settingsHeader = null;

        // Listeners are detached before the references are dropped so the views no longer call
        // into the activity after unbind; the switch is cast back to CompoundButton because only
        // that type carries the checked-change listener to clear.
        this.setPinView.setOnClickListener(null);
        this.setPinView = null;
        ((CompoundButton)this.blockTemporarilyView).setOnCheckedChangeListener(null);
        this.blockTemporarilyView = null;
        this.deleteCardView.setOnClickListener(null);
        this.deleteCardView = null;
        this.manageAddOnCardsView.setOnClickListener(null);
        this.manageAddOnCardsView = null;
        this.hideSettingsView.setOnClickListener(null);
        this.hideSettingsView = null;
        this.configureSettingsView.setOnClickListener(null);
        this.configureSettingsView = null;
    }
}
