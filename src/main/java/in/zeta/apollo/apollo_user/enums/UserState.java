/*
 * Lists the two user states, each of whose toString returns text identical to its constant name.
 */
package in.zeta.apollo.apollo_user.enums;

/**
 * Represents state of a user.
 */
public enum UserState {

    ACTIVE("ACTIVE"),
    BLOCKED("BLOCKED");

    private String state;

    UserState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
