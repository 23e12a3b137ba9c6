/*
 * Holds a card ID and its state as public, mutable plain strings.
 */
package in.zeta.android.cards.response;

public class CardStateResponse {

    public String cardID;
    public String state;
}
