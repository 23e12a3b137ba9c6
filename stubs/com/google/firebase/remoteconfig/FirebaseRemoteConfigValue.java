// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config, not
// served on Maven Central). Written from its caller RemoteConfigManager, which tries asLong, then
// asDouble, then asBoolean, then asString.
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

/**
 * One config value as a string, read as the type asked for. A key that has no value (static
 * source) reads as "", 0, 0.0 and false.
 */
public class FirebaseRemoteConfigValue {

    static final int VALUE_SOURCE_STATIC = 0;
    static final int VALUE_SOURCE_DEFAULT = 1;
    static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** Throws IllegalArgumentException when the value is not a long. */
    public long asLong() {
        if (source == VALUE_SOURCE_STATIC) {
            return 0L;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }

    /** Throws IllegalArgumentException when the value is not a double. */
    public double asDouble() {
        if (source == VALUE_SOURCE_STATIC) {
            return 0D;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
        }
    }

    /** Throws IllegalArgumentException when the value is not a boolean word. */
    public boolean asBoolean() {
        if (source == VALUE_SOURCE_STATIC) {
            return false;
        }
        String trimmed = value.trim();
        if (TRUE.matcher(trimmed).matches()) {
            return true;
        }
        if (FALSE.matcher(trimmed).matches()) {
            return false;
        }
        throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
    }
}
