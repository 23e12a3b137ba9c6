/*
 * Holds one education sequence: an item-level start delay, a session count and the ordered steps.
 * Equality and hashing cover all three fields.
 */
package in.zeta.android.education.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EducationItem {
    private int numOfSessions;
    private long startDelay;
    private List<EducationStep> steps;

    public final long getStartDelay() {
        return this.startDelay;
    }


    public final List<EducationStep> getSteps() {
        return this.steps;
    }


    /**
     * The same reference is equal at once. Otherwise the delay, the session count and the step
     * lists must all match, with null step lists equal to each other.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof EducationItem)) {
                return false;
            }

            EducationItem that = (EducationItem) o;

            if (this.startDelay != that.startDelay) {
                return false;
            }

            if (this.numOfSessions != that.numOfSessions) {
                return false;
            }

            if (!Intrinsics.areEqual(this.steps, that.steps)) {
                return false;
            }
        }

        return true;
    }

    /**
     * XOR-ing the long with its upper 32 bits folds the delay into an int. The fields are then
     * chained with the factor 31, in an order that matches equals.
     */
    public int hashCode() {
        return ((int) (this.startDelay ^ this.startDelay >>> 32) * 31 + this.numOfSessions) * 31 + (this.steps != null ? this.steps.hashCode() : 0);
    }

    public String toString() {
        return "EducationItem(startDelay=" + this.startDelay + ", numOfSessions=" + this.numOfSessions + ", steps=" + this.steps + ")";
    }
}
