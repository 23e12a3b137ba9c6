package in.apollo.android;

/**
 * A single no-argument test; any state it depends on lives in the implementation.
 */
public interface Condition {
    /**
     * Checks whether the condition holds.
     *
     * @return true if the condition holds, false otherwise
     */
    boolean check();
}
