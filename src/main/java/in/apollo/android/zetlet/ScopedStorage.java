/*
 * Declares a key-value store whose entries are split into named scopes. Each operation takes a
 * small argument object that bundles the key, value and scope it needs. The scope names are the
 * three strings held in ScopeConstants, which the interface also re-exports as its own constants.
 * The argument classes compare and hash by the values of their fields, so two separately built
 * arguments with the same contents are equal.
 */
package in.apollo.android.zetlet;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public interface ScopedStorage {
    boolean setValue(SetValueArg setValueArg);
    Object getValue(GetValueArg getValueArg);
    boolean removeKey(RemoveKeyArg removeKeyArg);
    boolean removeAllKeys(RemoveAllKeysArg removeAllKeysArg);
    /**
     * Unlike the other operations, this one takes no scope argument.
     */
    Map<String, Object> getAllValues();

    // CONSTANTS [Scopes]
    final static String ZAPP = ScopeConstants.ZAPP;
    final static String APPLICATION = ScopeConstants.APPLICATION;
    final static String PERSISTENCE = ScopeConstants.PERSISTENCE;

    /**
     * Carries a key, a value of any type and a scope. The fields are assigned only in the
     * constructor and have no setters.
     */
    final class SetValueArg {
        private String key;
        private Object value;
        private String scope;

        public SetValueArg(String key, Object value, String scope) {
            this.key = key;
            this.value = value;
            this.scope = scope;
        }

        public final String getKey() {
            return key;
        }

        public final Object getValue() {
            return value;
        }

        public final String getScope() {
            return scope;
        }

        /**
         * Each field is compared with Intrinsics.areEqual, which accepts nulls on either side. Two
         * arguments with the same key and scope but different values are therefore unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ScopedStorage.SetValueArg) {
                    ScopedStorage.SetValueArg other = (ScopedStorage.SetValueArg)o;
                    if (Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.value, other.value) && Intrinsics.areEqual(this.scope, other.scope)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        }

        /**
         * Uses the usual 31-based fold over key, value and scope in that order: (hash(key) * 31 +
         * hash(value)) * 31 + hash(scope), with a null field counting as 0.
         */
        public int hashCode() {
            String text = this.key;
            int result = (text != null ? text.hashCode() : 0) * 31;
            Object valueObject = this.value;
            int combined = (result + (valueObject != null ? valueObject.hashCode() : 0)) * 31;
            text = this.scope;
            return combined + (text != null ? text.hashCode() : 0);
        }

        public String toString() {
            return "SetValueArg(key=" + this.key + ", value=" + this.value + ", scope=" + this.scope + ")";
        }
    }

    /**
     * Carries only a key and a scope, because a lookup needs no value.
     */
    final class GetValueArg {
        private String key;
        private String scope;

        public GetValueArg(String key, String scope) {
            this.key = key;
            this.scope = scope;
        }

        public final String getKey() {
            return key;
        }

        public final String getScope() {
            return scope;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ScopedStorage.GetValueArg) {
                    ScopedStorage.GetValueArg other = (ScopedStorage.GetValueArg)o;
                    if (Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.scope, other.scope)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        }

        public int hashCode() {
            String text = this.key;
            int result = (text != null ? text.hashCode() : 0) * 31;
            text = this.scope;
            return result + (text != null ? text.hashCode() : 0);
        }

        public String toString() {
            return "GetValueArg(key=" + this.key + ", scope=" + this.scope + ")";
        }
    }

    /**
     * Has the same fields as GetValueArg but is a separate type. Because equals checks with
     * instanceof, a RemoveKeyArg is never equal to a GetValueArg, even when both hold the same key
     * and scope.
     */
    final class RemoveKeyArg {
        private String key;
        private String scope;

        public RemoveKeyArg(String key, String scope) {
            this.key = key;
            this.scope = scope;
        }

        public final String getKey() {
            return key;
        }

        public final String getScope() {
            return scope;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ScopedStorage.RemoveKeyArg) {
                    ScopedStorage.RemoveKeyArg other = (ScopedStorage.RemoveKeyArg)o;
                    if (Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.scope, other.scope)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        }

        /**
         * Uses the same formula as GetValueArg: hash(key) * 31 + hash(scope), with null counting
         * as 0.
         */
        public int hashCode() {
            String text = this.key;
            int result = (text != null ? text.hashCode() : 0) * 31;
            text = this.scope;
            return result + (text != null ? text.hashCode() : 0);
        }

        public String toString() {
            return "RemoveKeyArg(key=" + this.key + ", scope=" + this.scope + ")";
        }
    }

    /**
     * Carries only the scope whose keys are all to be removed.
     */
    final class RemoveAllKeysArg {
        private String scope;

        public RemoveAllKeysArg(String scope) {
            this.scope = scope;
        }

        public final String getScope() {
            return scope;
        }

        public boolean equals(Object o) {
            if(this != o) {
                if(o instanceof ScopedStorage.RemoveAllKeysArg) {
                    ScopedStorage.RemoveAllKeysArg other = (ScopedStorage.RemoveAllKeysArg)o;
                    if(Intrinsics.areEqual(this.scope, other.scope)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * With a single field, the hash is just the scope's hash, or 0 when the scope is null.
         */
        public int hashCode() {
            String scope = this.scope;
            return scope != null?scope.hashCode():0;
        }

        public String toString() {
            return "RemoveAllKeysArg(scope=" + this.scope + ")";
        }
    }

    /**
     * The private constructor means the only instance is INSTANCE. The scope names themselves are
     * static constants, so no instance is needed to read them.
     */
    final class ScopeConstants {
        public final static String ZAPP = "Zapp";
        public final static String APPLICATION = "Application";
        public final static String PERSISTENCE = "Persistence";

        static final ScopeConstants INSTANCE = new ScopeConstants();

        private ScopeConstants() {}
    }

    /**
     * Points to the same single INSTANCE, so callers can reach ScopeConstants through the
     * interface.
     */
    public final static ScopeConstants Companion = ScopeConstants.INSTANCE;
}
