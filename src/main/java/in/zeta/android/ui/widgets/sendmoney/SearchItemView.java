/*
 * A reusable row for the send-money search list: the constructor inflates the layout, binds its
 * views and injects the services once, and then bind() is called for each SearchItem. bind() first
 * sets the text rows and the bank logo according to the item's type, and then hands off to
 * setAvatarView, which shows either the plain ImageView or the SendMoneyAvatarView. Bank payees
 * that cannot use IMPS are checked against the server clock, so their row may be dimmed and show a
 * NEFT timing note. Injection happens in the constructor, so the services are ready before any
 * bind().
 */
package in.zeta.android.ui.widgets.sendmoney;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sodexo.philippines.R;

import in.zeta.android.ZetaApplication;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.payments.model.BankPayee;
import in.zeta.android.payments.model.ShopPayee;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.LetterTileProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.search.SearchItem;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.widgets.SendMoneyAvatarView;
import in.zeta.android.util.NeftTimeUtils;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;
import javax.inject.Named;

public class SearchItemView extends LinearLayout {

    @BindView(R.id.avatar_view)
    ImageView avatarView;

    @BindView(R.id.primary_text)
    TextView primaryText;

    @BindView(R.id.secondary_text)
    TextView secondaryText;

    // Field for bank logo view 
    @BindView(R.id.bank_logo_view)
    SendMoneyAvatarView bankLogoView;

    /**
     * Gives the clock used for the NEFT checks in bind(). It stays null until injection in
     * initView.
     */
    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;

    /**
     * Read only by isIdfcWallet, together with paymentInstrumentService.
     */
    @Inject
    WalletManager walletService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    GatekeeperManager gatekeeperService;

    @Inject
    PaymentInstrumentManager paymentInstrumentService;

    /**
     * Applied to the title of a bank payee that NEFT cannot reach right now. bind() puts it back
     * to 1 on every call so a reused row is not left dimmed.
     */
    private static final float PRIMARY_TEXT_ALPHA_VAL = 0.3f;

    /**
     * Used for the formatted business id string in the SHOP branch.
     */
    private Context context;

    public SearchItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    //Given method initialize/inflate the suggestion_item_v3.xml on screen, binds its views
    // and performs dependency injection
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to this LinearLayout, so ButterKnife
        // finds them through the returned view.
        View layout = inflater.inflate(R.layout.suggestion_item_v3, this);
        ButterKnife.bind(this, layout);
        // Must run before any bind(), because the BANK branch reads serverStateManager and the
        // injected wallet services.
        ZetaApplication.getComponent(getContext()).inject(this);
    }

    /*
     * Method to show the given search item, updating texts and avatar based on its type
     * */
    public void bind(SearchItem searchItem) {

        // Set primary text_view alpha to reset its default-configuration, initially
        primaryText.setAlpha(1);

        //Check for selected SearchItemType and based on that setVisibility and setText
        // of secondary_text_view and bank_logo_view
        if (searchItem.getType() == SearchItem.SearchItemType.DEFAULT) {
            // DEFAULT rows are a single line, with no subtitle and no bank logo.
            secondaryText.setVisibility(GONE);
            bankLogoView.setVisibility(GONE);
        } else if (searchItem.getType() == SearchItem.SearchItemType.CONTACT) {
            secondaryText.setVisibility(VISIBLE);
            secondaryText.setText(searchItem.getSubtitle());
            bankLogoView.setVisibility(GONE);
        } else if (searchItem.getType() == SearchItem.SearchItemType.SHOP) {
            // Only the SHOP branch sets text colours. Its subtitle is wrapped in the
            // business_zeta_id format string.
            primaryText.setTextColor(Color.BLACK);
            secondaryText.setTextColor(Color.BLACK);
            secondaryText.setVisibility(VISIBLE);
            secondaryText.setText(context.getString(R.string.business_zeta_id, searchItem.getSubtitle()));
            bankLogoView.setVisibility(GONE);
        } else if (searchItem.getType() == SearchItem.SearchItemType.BANK) {
            secondaryText.setVisibility(VISIBLE);
            // The cast requires every BANK item to be a BankPayee; any other class throws
            // ClassCastException here.
            BankPayee bankPayee = (BankPayee) searchItem;

                // check for impsSend for current selected bank
            if (bankPayee.isImpsSendEnabled() || isIdfcWallet()) {
                // With IMPS or an IDFC wallet, no timing note is needed, so the subtitle is hidden
                // again.
                secondaryText.setVisibility(GONE);
            } else {

                // Bank doesn't support impsSend and the wallet isn't IDFC,
                // so check the NEFT timing against the server time
                long serverTime = serverStateManager.getServerTime();
                // When NEFT is open at the server time the row looks normal. Otherwise the title
                // is dimmed and the note depends on whether the day is a working day.
                if (NeftTimeUtils.isNeftAvailable(serverTime)) {
                    secondaryText.setVisibility(GONE);
                } else {
                    // Dim the payee view
                    primaryText.setAlpha(PRIMARY_TEXT_ALPHA_VAL);
                    // Show a neft specific help text depending on whether it is bank holiday or working day
                    secondaryText.setText(NeftTimeUtils.isWorkingDay(serverTime) ?
                                R.string.neft_working_time :
                                R.string.neft_bank_holiday);
                }
            }
            // The bank logo is made visible only for BANK_ACCOUNT items.
            bankLogoView.setVisibility(GONE);
        } else if (searchItem.getType() == SearchItem.SearchItemType.BANK_ACCOUNT) {

            //Display bank_account info on searchItemView
            secondaryText.setVisibility(VISIBLE);
            secondaryText.setText(searchItem.getSubtitle());
            bankLogoView.setVisibility(VISIBLE);
        }

        // The title is set for every type, after the branch, and then the avatar follows.
        primaryText.setText(searchItem.getTitle());
        setAvatarView(searchItem);
    }

    // Set avatar for the given item
    private void setAvatarView(SearchItem searchItem) {

        //set background for avatar_view
        avatarView.setBackgroundResource(R.drawable.bg_rounded_rect);

        //Create-reference to SendMoneyAvatarView
        final SendMoneyAvatarView contactLogoView = findViewById(R.id.avatar_view_contact);
        // DEFAULT picks an icon by checking whether the title contains the localized send_to
        // string first, then the recharge string.
        if (searchItem.getType() == SearchItem.SearchItemType.DEFAULT) {

            //Check whether the primary text contains 'send-to' or 'recharge'
            // and accordingly updates its avatar_view
            contactLogoView.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            if (searchItem.getTitle().contains(getContext().getString(R.string.send_to))) {
                avatarView.setImageResource(R.drawable.ic_peso);
            } else if (searchItem.getTitle().contains(getContext().getString(R.string.recharge))) {
                avatarView.setImageResource(R.drawable.user_circle);
            }

        } else if (searchItem.getType() == SearchItem.SearchItemType.CONTACT) {
            contactLogoView.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            contactLogoView.setAvatar((ContactItem) searchItem);
            // Resource 0 removes the background, so the contact avatar is drawn without the
            // rounded rectangle.
            contactLogoView.setBackgroundResource(0);

        } else if (searchItem.getType() == SearchItem.SearchItemType.SHOP) {
            contactLogoView.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            ShopPayee internalShop = (ShopPayee) searchItem;
            LetterTileProvider tileProvider = new LetterTileProvider();

            // A shop without an image URL gets a letter tile built from its name. Otherwise the
            // URL is loaded, with contact_default shown as the placeholder.
            if (StringUtils.isBlank(internalShop.getImageUrl())) {
                contactLogoView.setAvatar(tileProvider.createIcon(internalShop.getName(), getContext()));
            } else {
                contactLogoView.setAvatarUrl(internalShop.getImageUrl(), R.drawable.contact_default);
            }

            contactLogoView.setBackgroundResource(0);
        } else if (searchItem.getType() == SearchItem.SearchItemType.BANK_ACCOUNT) {
            contactLogoView.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            BankAccountPayee bankAccountPayee = (BankAccountPayee) searchItem;
            // The recipient gets a letter tile, while bankLogoView separately loads the bank's
            // avatar URI, falling back to bank_default.
            contactLogoView.setAvatar(new LetterTileProvider()
                    .createIcon(bankAccountPayee.getRecipientName(), getContext()));

            contactLogoView.setBackgroundResource(0);

            bankLogoView.setAvatarUrl(bankAccountPayee.getBankAvatarUri(), R.drawable.bank_default);
        } else if (searchItem.getType() == SearchItem.SearchItemType.BANK) {
            contactLogoView.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            BankPayee bankPayee = (BankPayee) searchItem;
            // Bank payees use the plain ImageView, loaded through Glide by loadAvatar.
            loadAvatar(avatarView, R.drawable.bank_default, bankPayee.getAvatarUri());
        }
    }

    // method to set bank logo for the bank item, falling back to the default bank drawable
    private static void loadAvatar(ImageView imageView, int placeholder, String url) {
        // With a non-blank URL, Glide loads it and shows the placeholder meanwhile. A blank or
        // empty URL loads bank_default straight away.
        if (!StringUtils.isBlank(url)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(placeholder)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(R.drawable.bank_default)
                    .into(imageView);
        }
    }

    //Check for wallet as IDFC
    private boolean isIdfcWallet() {
        // True only when getAmount() is non-null, the IFI map is non-empty, and the map's entry
        // for that value equals "IDFC". The null check short-circuits before the map is read.
        return paymentInstrumentService.getAmount() != null
                && !walletService.getIfiMap().isEmpty()
                && "IDFC".equals(walletService.getIfiMap().get(paymentInstrumentService.getAmount()));
    }
}
