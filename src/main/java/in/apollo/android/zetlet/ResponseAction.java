/*
 * Holds two lists of ZetletAction, one for success and one for failure. Equality, hash and string
 * form are all computed from both lists.
 */
package in.apollo.android.zetlet;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ResponseAction {
    private List<ZetletAction> success;
    private List<ZetletAction> failure;

    public final List<ZetletAction> getSuccess() {
        return this.success;
    }

    public final List<ZetletAction> getFailure() {
        return this.failure;
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ResponseAction) {
                ResponseAction other = (ResponseAction)o;
                if(Intrinsics.areEqual(this.success, other.success) && Intrinsics.areEqual(this.failure, other.failure)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the two list hashes as 31 * hash(success) + hash(failure), with a null list
     * counting as 0, so two instances that both hold only null lists hash to 0.
     */
    public int hashCode() {
        List<ZetletAction> list = this.success;
        int result = (list != null?list.hashCode():0) * 31;
        list = this.failure;
        return result + (list != null?list.hashCode():0);
    }

    public String toString() {
        return "ResponseAction(success=" + this.success + ", failure=" + this.failure + ")";
    }
}
