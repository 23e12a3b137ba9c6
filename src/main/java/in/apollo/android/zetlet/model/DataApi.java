/*
 * Value object of a type string, JSON params and a response key. Equality and hashing cover all
 * three fields and tolerate nulls, using Kotlin's Intrinsics.areEqual for null-aware comparison.
 */
package in.apollo.android.zetlet.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

public final class DataApi {
    private String type;
    private JsonObject params;
    private String responseKey;

    public final String getType() {
        return this.type;
    }

    public final JsonObject getParams() {
        return this.params;
    }

    public final String getResponseKey() {
        return this.responseKey;
    }

    /**
     * Identity returns true at once. Otherwise the result is true only for another DataApi whose
     * three fields are pairwise equal, and two nulls count as equal.
     */
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof DataApi) {
                DataApi that = (DataApi)other;
                if(Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.params, that.params) && Intrinsics.areEqual(this.responseKey, that.responseKey)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes (31*h(type) + h(params))*31 + h(responseKey), where a null field contributes 0. For
     * example, a DataApi with all three fields null hashes to 0.
     */
    public int hashCode() {
        String text = this.type;
        int result = (text != null?text.hashCode():0) * 31;
        JsonObject json = this.params;
        result = 31 * (result + (json != null?json.hashCode():0));
        text = this.responseKey;
        return result + (text != null?text.hashCode():0);
    }

    public String toString() {
        return "DataApi(type=" + this.type + ", params=" + this.params + ", responseKey=" + this.responseKey + ")";
    }
}
