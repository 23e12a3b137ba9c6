/*
 * Describes one step of an education sequence: its StepType, timing, the action and highlight to
 * apply, and template content given either as a single templateId/templateData pair or as a list
 * of TemplateItem views. Fields are filled by deserialization, with no setters, and value equality
 * covers every field.
 */
package in.zeta.android.education.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

import java.util.List;

public final class EducationStep {
    /**
     * Decoded through StepType's adapter, so an unrecognised string becomes UNKNOWN, not a
     * failure.
     */
    private StepType type;
    private long startDelay;
    private String actionObject;
    /**
     * Decoded through ActionType's adapter, so an unrecognised string becomes NO_ACTION.
     */
    private ActionType actionType;
    /**
     * Each element goes through HighlightType's adapter. The list itself is null when absent.
     */
    private List<HighlightType> highlightTypes;
    private String templateId;
    /**
     * Kept as a raw JSON tree, so its shape is left to whoever renders the template.
     */
    private JsonObject templateData;
    /**
     * Each TemplateItem carries its own templateId and templateData.
     */
    private List<TemplateItem> views;
    private long duration;
    private boolean allowDismissAtEnd;


    public final StepType getType() {
        return this.type;
    }


    public final long getStartDelay() {
        return this.startDelay;
    }


    public final String getActionObject() {
        return this.actionObject;
    }


    public final ActionType getActionType() {
        return this.actionType;
    }


    public final List<HighlightType> getHighlightTypes() {
        return this.highlightTypes;
    }


    public final String getTemplateId() {
        return this.templateId;
    }


    public final JsonObject getTemplateData() {
        return this.templateData;
    }


    public final List<TemplateItem> getViews() {
        return this.views;
    }


    public final long getDuration() {
        return this.duration;
    }


    public final boolean isAllowDismissAtEnd() {
        return this.allowDismissAtEnd;
    }


    /**
     * Compares all ten fields in declaration order and stops at the first mismatch.
     * Intrinsics.areEqual treats two nulls as equal, so absent fields compare cleanly.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof EducationStep)) {
                return false;
            }

            EducationStep that = (EducationStep) o;

            if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            }

            if (this.startDelay != that.startDelay) {
                return false;
            }

            if (!Intrinsics.areEqual(this.actionObject, that.actionObject)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.actionType, that.actionType)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.highlightTypes, that.highlightTypes)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.templateId, that.templateId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.templateData, that.templateData)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.views, that.views)) {
                return false;
            }

            if (this.duration != that.duration) {
                return false;
            }

            if (this.allowDismissAtEnd != that.allowDismissAtEnd) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Chains the same ten fields as equals with the factor 31. Longs are folded by XOR of
        // their halves, the boolean counts as 1 or 0, and nulls count as 0. For example, a step
        // with every field null, zero or false hashes to 0.
        return (((((((((this.type != null ? this.type.hashCode() : 0) * 31 + (int) (this.startDelay ^ this.startDelay >>> 32)) * 31 + (this.actionObject != null ? this.actionObject.hashCode() : 0)) * 31 + (this.actionType != null ? this.actionType.hashCode() : 0)) * 31 + (this.highlightTypes != null ? this.highlightTypes.hashCode() : 0)) * 31 + (this.templateId != null ? this.templateId.hashCode() : 0)) * 31 + (this.templateData != null ? this.templateData.hashCode() : 0)) * 31 + (this.views != null ? this.views.hashCode() : 0)) * 31 + (int) (this.duration ^ this.duration >>> 32)) * 31 + (this.allowDismissAtEnd ? 1 : 0);
    }

    /**
     * Lists every field, so a logged step shows its full content.
     */
    public String toString() {
        return "EducationStep(type=" + this.type + ", "
                + "startDelay=" + this.startDelay + ", "
                + "actionObject=" + this.actionObject + ", "
                + "actionType=" + this.actionType + ", "
                + "highlightTypes=" + this.highlightTypes + ", "
                + "templateId=" + this.templateId + ", "
                + "templateData=" + this.templateData + ", "
                + "views=" + this.views + ", "
                + "duration=" + this.duration + ", "
                + "allowDismissAtEnd=" + this.allowDismissAtEnd + ")";
    }
}
