package in.zeta.android.card;

/**
 * Artwork of a saved card, as the wallet names it.
 */
public enum CardDesign {
    VISA1,
    VISA2,
    MASTERCARD1,
    MASTERCARD2,
    MAESTRO,
    RUPAY
}
