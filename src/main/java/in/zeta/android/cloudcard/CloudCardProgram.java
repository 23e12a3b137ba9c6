package in.zeta.android.cloudcard;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * A cloud card program (meal, cash, reimbursement ...), as its collection item describes it.
 */
public class CloudCardProgram {

    public static final String STATE_ACTIVE = "ACTIVE";

    @SerializedName("cardProgramID")
    public String cardProgramID;

    @SerializedName("name")
    public String name;

    @SerializedName("productType")
    public String productType;

    @SerializedName("state")
    public String state;

    @SerializedName("cardDesign")
    public CardDesign cardDesign;

    @SerializedName("reimbursementProgram")
    public ReimbursementProgram reimbursementProgram;

    public boolean isActive() {
        return STATE_ACTIVE.equalsIgnoreCase(state);
    }

    /**
     * Artwork of the program's cards; bg is the image URL.
     */
    public static class CardDesign {
        @SerializedName("bg")
        public String bg;
    }

    /**
     * Bill claim rules of a reimbursement program. maxValuePerBill is in minor units.
     */
    public static class ReimbursementProgram {
        @SerializedName("maxValuePerBill")
        public long maxValuePerBill;

        @SerializedName("userDeclarationText")
        public String userDeclarationText;

        @SerializedName("extraReimbursementProgramConfig")
        public JsonElement extraReimbursementProgramConfig;
    }
}
