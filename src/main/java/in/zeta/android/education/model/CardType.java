package in.zeta.android.education.model;

import in.zeta.android.commons.util.StringUtils;

public enum CardType {

    /**
     * Declaration order matters to matchCard, since the first base name found wins unless a later
     * base name containing it also matches; "supercard" is tried before "mealonlysupercard".
     */
    SUPERCARD("superCardV365","Supercard", "supercard"),
    MEAL_ONLY_SUPER_CARD("mealOnlySuperCardV370","MealOnlySuperCard", "mealonlysupercard"),
    OPTIMA("optimaV350","Optima", "optima"),
    /**
     * Only baseName drives matching; name and analyticsName just travel with the constant.
     */
    CASHCARD("cashcardV380","Cash","cash"),
    MEALCARD("mealcardV380","Meal","meal"),
    IFIPROFILE("ifiProfile","ifiProfile","ifiProfile"),
    ADDMONEY("addMoney","addMoney", "addMoney"),
    SENDMONEY("sendMoney","sendMoney", "sendMoney"),
    SUPERCARDSECURITY("supercardSecurity","supercardSecurity","supercardSecurity"),
    REWARDS("rewards","rewards","rewards"),
    UNKNOWN("unknown","Unknown","Unknown");

    private String name;

    private String analyticsName;

    private String baseName;

    CardType(String name, String analyticsName, String baseName) {
        this.name = name;
        this.analyticsName = analyticsName;
        this.baseName = baseName;
    }

    // Returns the first card type whose base name occurs in the label code, ignoring case,
    // unless a later matching base name contains that one
    public static CardType matchCard(String labelCode){
        // Blank labels never reach the loop.
        if (StringUtils.isBlank(labelCode)){
            return UNKNOWN;
        }
        CardType[] cardTypes = CardType.values();
        CardType match = null;
        for (CardType cardType : cardTypes) {
            // Both sides are lowercased, so mixed-case base names such as "ifiProfile" still
            // match.
            if (labelCode.toLowerCase().contains(cardType.getBaseName().toLowerCase())
                    && (match == null || cardType.getBaseName().toLowerCase()
                    .contains(match.getBaseName().toLowerCase()))) {
                match = cardType;
            }
        }
        return match == null ? UNKNOWN : match;
    }

    // Returns the card type whose name is exactly the item id
    public static CardType fromItemId(String itemId) {
        for (CardType cardType : CardType.values()) {
            if (cardType.getName().equals(itemId)) {
                return cardType;
            }
        }
        throw new UnsupportedOperationException("Unknown item id " + itemId);
    }

    public String getName() {
        return name;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public String getBaseName() {
        return baseName;
    }
}
