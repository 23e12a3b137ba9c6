/*
 * Holds one permission scenario as read by Gson: a scenario name, the permission strings it
 * covers, flags for whether the permission is mandatory and whether to explain the feature, two
 * JSON payloads for the rationale and the feature explanation, and when to show the rationale.
 * getName and getPermissions never return null; they substitute an empty string or a new empty
 * list. The other getters return the stored values as they are, which can be null. equals,
 * hashCode and toString work on the raw fields, so a null name and an empty name are unequal even
 * though getName returns "" for both.
 */
package in.zeta.apollo.permissions.scenario.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PermissionScenario {
  /**
   * The JSON keys "name" and "permissions" map onto these underscored fields, which are read only
   * through the null-guarding getters.
   */
  @SerializedName(value = "name")
  private final String _name;
  @SerializedName(value = "permissions")
  private final List<String> _permissions;
  
  /**
   * BEFORE, AFTER or NEVER; the no-argument constructor and mask bit 64 default to NEVER.
   */
  public enum WhenToShow {
    BEFORE,
    AFTER,
    NEVER
  }
  
  private final boolean isPermissionMandatory;
  private final boolean shouldExplainFeature;
  private final JsonObject rationale;
  private final JsonObject explainFeature;
  private final WhenToShow whenToShowRationale;
  
  /**
   * Mask 127 is 1+2+4+8+16+32+64, so all seven arguments take their defaults: "" name, an empty
   * list, both flags false, both JSON objects null, and NEVER.
   */
  public PermissionScenario() {
    this(null, null, false, false, (JsonObject)null, (JsonObject)null, (WhenToShow)null, 127, (DefaultConstructorMarker)null);
  }

  /**
   * Stores each argument as given, including null. The list reference is kept rather than copied,
   * so later changes the caller makes to it show through getPermissions.
   */
  public PermissionScenario(String name,
                            List<String> _permissions,
                            boolean isPermissionMandatory,
                            boolean shouldExplainFeature,
                            JsonObject rationale,
                            JsonObject explainFeature,
                            WhenToShow whenToShowRationale) {
    this._name = name;
    this._permissions = _permissions;
    this.isPermissionMandatory = isPermissionMandatory;
    this.shouldExplainFeature = shouldExplainFeature;
    this.rationale = rationale;
    this.explainFeature = explainFeature;
    this.whenToShowRationale = whenToShowRationale;
  }
  
  public final boolean isPermissionMandatory() {
    return this.isPermissionMandatory;
  }
  
  public final boolean shouldExplainFeature() {
    return this.shouldExplainFeature;
  }
  
  public final JsonObject getRationale() {
    return this.rationale;
  }
  
  public final JsonObject getExplainFeature() {
    return this.explainFeature;
  }
  
  public final WhenToShow getWhenToShowRationale() {
    return this.whenToShowRationale;
  }
  
  public final String getName() {
    String name = this._name;
    return name != null ? name : "";
  }
  
  /**
   * When the field is null, each call returns a fresh empty ArrayList, so anything added to it is
   * not kept. Otherwise the stored list itself is returned.
   */
  public final List<String> getPermissions() {
    List<String> permissions = this._permissions;
    if (permissions == null) {
      permissions = (List)(new ArrayList());
    }
    
    return permissions;
  }

  // Each set bit in the mask selects the default value for the matching argument.
  public PermissionScenario(String name, List permissions, boolean isPermissionMandatory, boolean shouldExplainFeature, JsonObject rationale, JsonObject explainFeature, PermissionScenario.WhenToShow whenToShowRationale, int mask, DefaultConstructorMarker marker) {
    // For example, mask 66 (2 | 64) keeps the given name, flags and JSON objects but replaces the
    // list with a new empty ArrayList and the rationale timing with WhenToShow.NEVER.
    this((mask & 1) != 0 ? "" : name,
        (mask & 2) != 0 ? (List)(new ArrayList()) : permissions,
        (mask & 4) != 0 ? false : isPermissionMandatory,
        (mask & 8) != 0 ? false : shouldExplainFeature,
        (mask & 16) != 0 ? (JsonObject)null : rationale,
        (mask & 32) != 0 ? (JsonObject)null : explainFeature,
        (mask & 64) != 0 ? WhenToShow.NEVER : whenToShowRationale);
  }
  
  /**
   * Compares the seven fields in declaration order with null-aware equality and returns false at
   * the first mismatch. For the two payloads, JsonObject's own equals decides.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof PermissionScenario)) {
      return false;
    } else {
      PermissionScenario other = (PermissionScenario)o;
      if (!Intrinsics.areEqual(this._name, other._name)) {
        return false;
      } else if (!Intrinsics.areEqual(this._permissions, other._permissions)) {
        return false;
      } else if (this.isPermissionMandatory != other.isPermissionMandatory) {
        return false;
      } else if (this.shouldExplainFeature != other.shouldExplainFeature) {
        return false;
      } else if (!Intrinsics.areEqual(this.rationale, other.rationale)) {
        return false;
      } else if (!Intrinsics.areEqual(this.explainFeature, other.explainFeature)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.whenToShowRationale, other.whenToShowRationale);
      }
    }
  }
  
  /**
   * Hashes the same seven fields that equals compares, counting null as 0 and true as 1, so
   * objects that are equal get the same hash.
   */
  @Override
  public int hashCode() {
    int whenHash = 0;
    String name = this._name;
    int permissionsHash = 0;
    int nameHash;
    if (name != null) {
      nameHash = name.hashCode();
    } else {
      nameHash = 0;
    }
    
    List permissions = this._permissions;
    if (permissions != null) {
      permissionsHash = permissions.hashCode();
    }
    
    int mandatoryHash = this.isPermissionMandatory ? 1 : 0;
    int explainHash = this.shouldExplainFeature ? 1 : 0;
    
    JsonObject rationale = this.rationale;
    int rationaleHash;
    if (rationale != null) {
      rationaleHash = rationale.hashCode();
    } else {
      rationaleHash = 0;
    }
    
    JsonObject explainFeature = this.explainFeature;
    int explainFeatureHash;
    if (explainFeature != null) {
      explainFeatureHash = explainFeature.hashCode();
    } else {
      explainFeatureHash = 0;
    }
    
    WhenToShow whenToShow = this.whenToShowRationale;
    if (whenToShow != null) {
      whenHash = whenToShow.hashCode();
    }
    
    // Standard 31-multiplier fold in field order; an instance with every field null or false
    // hashes to 0.
    return (((((nameHash * 31 + permissionsHash) * 31 + mandatoryHash) * 31 + explainHash) * 31 + rationaleHash) * 31 + explainFeatureHash) * 31 + whenHash;
  }
  
  @Override
  public String toString() {
    return "PermissionScenario(_name=" + this._name + ", _permissions=" + this._permissions + ", isPermissionMandatory=" + this.isPermissionMandatory + ", shouldExplainFeature=" + this.shouldExplainFeature + ", rationale=" + this.rationale + ", explainFeature=" + this.explainFeature + ", whenToShowRationale=" + this.whenToShowRationale + ")";
  }
}
