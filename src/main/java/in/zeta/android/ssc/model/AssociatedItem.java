/*
 * Holds one item linked to a card, which Gson maps to and from JSON under the keys uniquingID,
 * type, templateID and data. The deleted flag is transient, so Gson skips it, and equals and
 * hashCode ignore it.
 */
package in.zeta.android.ssc.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.Objects;

public class AssociatedItem {

  private final String type;
  @SerializedName("uniquingID")
  private final String uniquingId;
  /**
   * templateId is the only serialized field with a setter, and it feeds equals and hashCode. An
   * item held in a HashSet or used as a map key must be taken out before setTemplateId is called
   * and put back afterwards.
   */
  @SerializedName("templateID") private String templateId;
  @SerializedName("data") private final JsonObject templateData;
  private transient boolean isDeleted = false;

  public AssociatedItem(String uniquingId, String type, String templateId, JsonObject templateData) {
    this.uniquingId = uniquingId;
    this.type = type;
    this.templateId = templateId;
    this.templateData = templateData;
  }

  public String getType() {
    return type;
  }

  public String getUniquingId() {
    return uniquingId;
  }

  public String getTemplateId() {
    return templateId;
  }

  public JsonObject getTemplateData() {
    // When "data" is absent, each call returns a new, separate JsonObject, so changes made to
    // that object are not kept on this item.
    return templateData == null ? new JsonObject() : templateData;

  }

  public boolean isDeleted() {
    return isDeleted;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public void setDeleted(boolean deleted) {
    isDeleted = deleted;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssociatedItem that = (AssociatedItem) o;
    // Compares the raw data field, not getTemplateData. An item with null data and one with an
    // empty JsonObject are therefore unequal, even though both getters return an empty object.
    return Objects.equals(type, that.type)
        && Objects.equals(templateId, that.templateId)
        && Objects.equals(uniquingId, that.uniquingId)
        && Objects.equals(templateData, that.templateData);
  }

  @Override public int hashCode() {
    return Objects.hash(type, templateId, uniquingId, templateData);
  }
}
