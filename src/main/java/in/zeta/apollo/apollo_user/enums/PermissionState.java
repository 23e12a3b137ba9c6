package in.zeta.apollo.apollo_user.enums;

/**
 * Represents the permission state of a user.
 */

public enum PermissionState {

    /**
     * Each constant stores a string equal to its own name; toString returns that string.
     */
    NOT_ASKED("NOT_ASKED"),
    DENIED("DENIED"),
    GRANTED("GRANTED");

    private String value;

    PermissionState(String value) {
        this.value = value;
    }

    /**
     * Returns the constructor string, which matches name() for every constant.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
