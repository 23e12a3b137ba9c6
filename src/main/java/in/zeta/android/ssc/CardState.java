package in.zeta.android.ssc;

/**
 * State of a card program in the wallet, sent and read by its name.
 */
public enum CardState {
    ENABLED,
    DISABLED,
    CLOSED,
    BLOCKED
}
