/*
 * Builds the list of education cards for a screen context, choosing each card by per-card
 * availability flags from the ifi config, gatekeeper switches, the corp supercard setting and
 * wallet state. getEducationCards delegates to buildCards, which for the home context adds the
 * optional supercard or meal-only card first and then video cards. For the associated-items
 * context it adds guide cards that link to the app's accounts screen plus a rewards video card.
 * Every in-app link built here carries the show-education query flag.
 */
package in.zeta.android.education;

import android.net.Uri;

import com.google.common.base.Strings;
import com.sodexo.philippines.R;

import in.zeta.android.education.model.CardType;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.ui.activity.HomeFragmentV4;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class TourEducationProvider implements EducationCardProvider {

    /**
     * Analytics names for the video cards; the cash and meal cards take theirs from CardType
     * instead.
     */
    private static final String SEND_MONEY_ANALYTICS_NAME = "SendToPhone";
    private static final String EARN_REWARDS_ANALYTICS_NAME = "EarnRewards";
    private static final String ADD_MONEY_ANALYTICS_NAME = "AddMoney";
    private static final String SUPERCARD_SECURITY_ANALYTICS_NAME = "SupercardSecurity";

    /**
     * Tour names stored on each card as its tourName.
     */
    private static final String SEND_MONEY_TOUR = "SEND_MONEY_TOUR";
    private static final String EARN_REWARDS_TOUR = "EARN_REWARDS_TOUR";
    private static final String ADD_MONEY_TOUR = "ADD_MONEY_TOUR";
    private static final String CASHCARD_TOUR = "CASHCARD_TOUR";
    private static final String MEALCARD_TOUR = "MEALCARD_TOUR";
    private static final String SUPERCARD_TOUR = "SUPERCARD_TOUR";
    private static final String SUPERCARD_SECURITY_TOUR = "SUPERCARD_SECURITY_TOUR";
    private static final String MEAL_ONLY_SUPER_CARD_TOUR = "MEAL_ONLY_SUPER_CARD_TOUR";


    /**
     * External video links, parsed into the button link of the send money, add money, security and
     * rewards cards.
     */
    private static final String SEND_MONEY_TOUR_VIDEO_LINK = "https://www.youtube.com/watch?v=h6_ez58kun4&list=PLSSUqAqe3zPLKJXvt9WFOt65_MNBcFi5q&index=1";
    private static final String ADD_MONEY_TOUR_VIDEO_LINK = "https://www.youtube.com/watch?v=iCiue7-dKmA&index=2&list=PLSSUqAqe3zPLKJXvt9WFOt65_MNBcFi5q";
    private static final String EARD_REWARDS_TOUR_VIDEO_LINK = "https://www.youtube.com/watch?v=dIkSHLxJb0c&index=3&list=PLSSUqAqe3zPLKJXvt9WFOt65_MNBcFi5q";
    private static final String SUPERCARD_SECURITY_TOUR_VIDEO_LINK = "https://www.youtube.com/watch?v=sr7h8UcfJa0";

    /**
     * Query parameter keys appended to in-app links; ARG_EDUCATION_ITEM_ID carries a CardType
     * name.
     */
    public static final String ARG_EDUCATION_ITEM_ID = "itemID";
    public static final String ARG_SHOW_EDUCATION = "showEducation";
    public static final String ARG_CONTEXT = "context";
    public static final String EVENT_ATTR_CARD_TYPE = "CardType";

    private final WalletManager walletService;
    private final GatekeeperManager gatekeeperService;
    /**
     * Base for in-app links; paths are concatenated directly onto it, so its own trailing
     * separator decides the joined result.
     */
    private final String zetaEndpoint;

    private final IfiConfigManager ifiService;
    private final CorpConfigService corpConfigService;
    private final PaymentInstrumentManager paymentInstrumentService;

    @Inject
    public TourEducationProvider(WalletManager walletService, GatekeeperManager gatekeeperManager, IfiConfigManager ifiService, CorpConfigService corpConfigService, PaymentInstrumentManager paymentInstrumentService, @Named("appEndpoint") String zetaEndpoint) {
        this.walletService = walletService;
        this.gatekeeperService = gatekeeperManager;
        this.ifiService = ifiService;
        this.corpConfigService = corpConfigService;
        this.paymentInstrumentService = paymentInstrumentService;
        this.zetaEndpoint = zetaEndpoint;
    }

    /**
     * Returns null for any context other than the two recognized ones, and an empty list when a
     * recognized context has no available card.
     */
    private List<EducationCard> buildCards(String context) {
        List<EducationCard> cardList = null;
        if (context.equals(HomeFragmentV4.class.getSimpleName())) { // home tours
            cardList = new ArrayList<>();
            // Runs before the other home cards, so a supercard or meal-only card is always at the
            // head of the home list.
            addOptionalCards(cardList);

            if (isCardAvailable(CardType.SENDMONEY)) {
                cardList.add(new EducationCard(R.string.send_money_tour_title, R.string.send_money_tour_description, R.drawable.illustration_sendtophone, R.string.watch_now, Uri.parse(SEND_MONEY_TOUR_VIDEO_LINK), SEND_MONEY_TOUR, SEND_MONEY_ANALYTICS_NAME, 0));
            }

            if (isCardAvailable(CardType.ADDMONEY)) {
                cardList.add(new EducationCard(R.string.add_money_tour_title, R.string.add_money_tour_description, R.drawable.illustration_addmoney, R.string.watch_now, Uri.parse(ADD_MONEY_TOUR_VIDEO_LINK), ADD_MONEY_TOUR, ADD_MONEY_ANALYTICS_NAME, 0));
            }

            if (isCardAvailable(CardType.SUPERCARDSECURITY)) {
                cardList.add(new EducationCard(R.string.education_supercard_security_title, R.string.education_supercard_security_description, R.drawable.illustration_supershield, R.string.watch_now, Uri.parse(SUPERCARD_SECURITY_TOUR_VIDEO_LINK), SUPERCARD_SECURITY_TOUR, SUPERCARD_SECURITY_ANALYTICS_NAME, 0));
            }
        } else if (context.equals("ASSOCIATED_ITEMS_EDUCATION_CONTEXT")) {
            // With endpoint E this gives Ehome/accounts?showEducation=true, the shared base for
            // both guide links.
            Uri accountsURI = Uri.parse(zetaEndpoint + "home/accounts");
            accountsURI = accountsURI.buildUpon().appendQueryParameter(ARG_SHOW_EDUCATION, String.valueOf(true)).build();
            // buildUpon copies the base, so the cash and meal links each end with exactly one
            // itemID parameter after showEducation.
            Uri cashCardURI = accountsURI.buildUpon().appendQueryParameter(ARG_EDUCATION_ITEM_ID, CardType.CASHCARD.getName()).build();
            Uri mealCardURI = accountsURI.buildUpon().appendQueryParameter(ARG_EDUCATION_ITEM_ID, CardType.MEALCARD.getName()).build();

            cardList = new ArrayList<>();

            if (isCardAvailable(CardType.CASHCARD)) {
                cardList.add(new EducationCard(R.string.education_cash_tour_title, R.string.education_cash_tour_description, R.drawable.illustration_cashcard, R.string.view_guide, cashCardURI, CASHCARD_TOUR, CardType.CASHCARD.getAnalyticsName(), 1));
            }

            // The meal card needs both a MEAL card program in the wallet and the MEALCARD
            // availability flag.
            if (hasMealCard() && isCardAvailable(CardType.MEALCARD)) {
                cardList.add(new EducationCard(R.string.education_meal_tour_title, R.string.education_meal_tour_description, R.drawable.meal_illustration, R.string.view_guide, mealCardURI, MEALCARD_TOUR, CardType.MEALCARD.getAnalyticsName(), 1));
            }

            if (isCardAvailable(CardType.REWARDS)) {
               cardList.add(new EducationCard(R.string.education_earn_rewards_title, R.string.education_earn_rewards_description, R.drawable.illustration_rewards, R.string.watch_now, Uri.parse(EARD_REWARDS_TOUR_VIDEO_LINK), EARN_REWARDS_TOUR, EARN_REWARDS_ANALYTICS_NAME, 0));
            }

        }

        return cardList;
    }

    /**
     * A null flags map, a missing key or any value other than true all give false;
     * Boolean.TRUE.equals avoids unboxing a null value.
     */
    private boolean isCardAvailable(CardType cardType) {
        return ifiService.getFlags() != null && Boolean.TRUE.equals(ifiService.getFlags().get(cardType.getBaseName()));
    }

    /**
     * The supercard is tried unless the meal-only card was added, the hide switch is on and no
     * physical card is unlocked; e.g. meal-only added, switch on, physical card unlocked still
     * tries the supercard.
     */
    private void addOptionalCards(List<EducationCard> educationCards) {
        if (!addMealOnlyCard(educationCards) || !gatekeeperService.isEnabled("android_hide_virtual_card_if_meal_card_exists", false) || walletService.hasUnlockedPhysicalCard()) {
            addSupercardCard(educationCards);
        }
    }

    /**
     * Adds the meal-only card only when its switch, its availability flag and the corp supercard
     * setting all pass and the current supercard is active; returns whether it was added.
     */
    private boolean addMealOnlyCard(List<EducationCard> educationCards) {
        boolean mealOnlyTourAdded = false;
        if (gatekeeperService.isEnabled("android_show_meal_only_card_education", false) && isCardAvailable(CardType.MEAL_ONLY_SUPER_CARD) && corpConfigService.isSupercardEnabled()) {
            SuperCard superCard = paymentInstrumentService.getCurrentSuperCard();
            // No current supercard counts as inactive, so the card is skipped.
            boolean isMealOnlyCardActive = superCard != null && walletService.isSuperCardActive(superCard.getCardId());
            if (isMealOnlyCardActive) {
                educationCards.add(buildMealOnlyTour());
                mealOnlyTourAdded = true;
            }
        }
        return mealOnlyTourAdded;
    }

    /**
     * Returns true when the switch, an unlocked physical card and the corp setting all pass, even
     * if the SUPERCARD flag then keeps the card out.
     */
    private boolean addSupercardCard(List<EducationCard> educationCards) {
        // only add if corp has enabled supercard
        if (gatekeeperService.isEnabled("android_education_supercard_v3", false) && walletService.hasUnlockedPhysicalCard() && corpConfigService.isSupercardEnabled()) {
            if (isCardAvailable(CardType.SUPERCARD)) {
                educationCards.add(buildSupercardTour());
            }
            return true;
        }
        return false;
    }

    private EducationCard buildSupercardTour() {
        // The ifi title is looked up from the payment instrument's amount and picks the card's
        // text and image.
        String ifiName = ifiService.getIfiTitle(paymentInstrumentService.getAmount());
        int titleResId;
        int descResId;
        int illustrationId;
        // nullToEmpty sends a null title to the default branch; switching on a null String would
        // throw NullPointerException.
        switch (Strings.nullToEmpty(ifiName)) {
            case "IDFC":
                titleResId = R.string.benefits_card_tour_title;
                descResId = R.string.benefits_card_tour_description;
                illustrationId = R.drawable.idfc_benefits_card;
                break;
            default:
                titleResId = R.string.supercard_tour_title;
                descResId = R.string.super_card_tour_description;
                illustrationId = R.drawable.image_supercard;
        }
        // Links into the app's supercard screen with the show-education flag set.
        Uri moreInfo = Uri.parse(zetaEndpoint + "supercard");
        moreInfo = moreInfo.buildUpon().appendQueryParameter(ARG_SHOW_EDUCATION, String.valueOf(true)).build();

        return new EducationCard(titleResId, descResId, illustrationId, R.string.know_more, moreInfo, SUPERCARD_TOUR, null, 1);
    }

    private EducationCard buildMealOnlyTour() {
        // Same link pattern as the supercard card, but to the meal-only screen.
        Uri moreInfo = Uri.parse(zetaEndpoint + "mealOnlySuperCard");
        moreInfo = moreInfo.buildUpon().appendQueryParameter(ARG_SHOW_EDUCATION, String.valueOf(true)).build();

        return new EducationCard(R.string.meal_only_super_card_tour_title, R.string.meal_only_super_card_tour_description, R.drawable.image_supercard, R.string.know_more, moreInfo, MEAL_ONLY_SUPER_CARD_TOUR, null, 1);
    }


    @Override
    public List<EducationCard> getEducationCards(String context) {
        return buildCards(context);
    }

    /**
     * Case-insensitive match on productType; an empty program list gives false.
     */
    private boolean hasMealCard() {
        List<CardProgram> cards = walletService.getCardPrograms();
        for (CardProgram card : cards) {
            if ("MEAL".equalsIgnoreCase(card.productType)) {
                return true;
            }
        }
        return false;
    }
}
