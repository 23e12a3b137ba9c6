/*
 * Describes one card or tag as read from JSON, with helpers that normalise its type, choose the
 * template ID to use and pull a bottom-sheet title out of its attrs. Fields without a
 * SerializedName use their own names as JSON keys, so renaming one such as commonTemplateID or
 * templateID changes what Gson reads.
 */
package in.zeta.android.ssc.model;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

import in.zeta.android.commons.util.StringUtils;

import java.util.List;
import java.util.Objects;

public class SuperCardDetails {
  public static final String PAYMENT_INSTRUMENT_TYPE_SUPER_TAG = "SuperTag";
  public static final String PAYMENT_INSTRUMENT_TYPE_SUPER_CARD = "SuperCard";

  private static final String KEY_BOTTOM_SHEET_TITLE = "bottomSheetTitle";

  private final Long ifi;
  @SerializedName("uniquingID")
  private final String uniquingId;
  private final String crn;
  private final String productType;
  @SerializedName("associatedItems") private final List<AssociatedItem> associatedItems;
  private final String templateID;
  private final String type;
  private final JsonElement data;
  private final JsonElement attrs;
  private final String state;
  /**
   * Set neither by the constructor nor by a setter, so only deserialization fills it; equals and
   * hashCode leave it out.
   */
  private String commonTemplateID;
  @SerializedName("attributes") private JsonElement attributes;
  /**
   * A line of text about the card that the home screen shows in place of the last-synced time;
   * like attributes it comes only from JSON and is left out of equals and hashCode.
   */
  @SerializedName("summary") private Summary summary;

  /**
   * Parameters come in a different order from the fields, with type and uniquingId first and
   * templateID after state. Swapping two String arguments still compiles.
   */
  public SuperCardDetails(String type, String uniquingId, Long ifi, List<AssociatedItem> associatedItems,
      String productType, String state, String templateID, String crn, JsonElement data, JsonElement attrs) {
    this.type = type;
    this.uniquingId = uniquingId;
    this.ifi = ifi;
    this.associatedItems = associatedItems;
    this.productType = productType;
    this.state = state;
    this.templateID = templateID;
    this.crn = crn;
    this.data = data;
    this.attrs = attrs;
  }

  public Long getIfi() {
    return ifi;
  }

  public String getUniquingId() {
    return uniquingId;
  }

  public String getCrn() {
    return crn;
  }

  public String getProductType() {
    return productType;
  }

  public List<AssociatedItem> getAssociatedItems() {
    // A null list yields a fresh empty ArrayList on each call, so items added to it are not stored
    // on this object.
    return associatedItems == null ? Lists.newArrayList() : associatedItems;
  }

  public String getNormalizedType() {
    // Matches case-insensitively and returns the canonical constant: "supercard" becomes
    // "SuperCard" and "SUPERTAG" becomes "SuperTag". Any other value, null included, is returned
    // unchanged.
    if (PAYMENT_INSTRUMENT_TYPE_SUPER_CARD.equalsIgnoreCase(type)) {
      return PAYMENT_INSTRUMENT_TYPE_SUPER_CARD;
    }
    if (PAYMENT_INSTRUMENT_TYPE_SUPER_TAG.equalsIgnoreCase(type)) {
      return PAYMENT_INSTRUMENT_TYPE_SUPER_TAG;
    }
    return type;
  }

  public String getEffectiveTemplateId() {
    // commonTemplateID wins whenever StringUtils.isBlank reports it not blank; otherwise
    // templateID is used, even if that is null.
    return StringUtils.isBlank(commonTemplateID) ? templateID : commonTemplateID;
  }

  public JsonElement getAttributes() {
    return attributes;
  }

  public Summary getSummary() {
    return summary;
  }

  public String getBottomSheetTitle() {
    // Reads the title only when attrs is a JSON object whose bottomSheetTitle is a primitive.
    // {"bottomSheetTitle": 5} gives "5", while a missing key or a JSON null, array or object under
    // it gives null.
    if (attrs != null && attrs.isJsonObject() && attrs.getAsJsonObject().has(KEY_BOTTOM_SHEET_TITLE)
        && attrs.getAsJsonObject().get(KEY_BOTTOM_SHEET_TITLE).isJsonPrimitive()) {
      return attrs.getAsJsonObject().get(KEY_BOTTOM_SHEET_TITLE).getAsString();

    }
    return null;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SuperCardDetails that = (SuperCardDetails) o;
    return Objects.equals(type, that.type)
        && Objects.equals(uniquingId, that.uniquingId)
        && Objects.equals(ifi, that.ifi)
        && Objects.equals(associatedItems, that.associatedItems)
        && Objects.equals(productType, that.productType)
        && Objects.equals(state, that.state)
        && Objects.equals(templateID, that.templateID)
        && Objects.equals(crn, that.crn)
        && Objects.equals(data, that.data)
        && Objects.equals(attrs, that.attrs);
  }

  @Override public int hashCode() {
    return Objects.hash(type, uniquingId, ifi, associatedItems, productType, state, templateID, crn, data, attrs);
  }

  public static class Summary {
    @SerializedName("text") private String text;

    public String getText() {
      return text;
    }
  }
}
