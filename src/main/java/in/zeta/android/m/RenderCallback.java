package in.zeta.android.m;

import in.apollo.android.zetlet.ZetletView;

/**
 * Receives the view of a card at a given position
 */
public interface RenderCallback {
    /**
     * @param position position of the card
     * @param cardView card
     */
    void onCardUpdated(int position, ZetletView cardView);
}
