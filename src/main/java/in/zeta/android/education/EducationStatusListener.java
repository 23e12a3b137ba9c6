package in.zeta.android.education;

/**
 * Listener for education client's lifecycle events
 */

public interface EducationStatusListener {

  /**
   * EducationManager receives this flag as "dismissed" and marks the item completed when it is
   * true.
   */
  void onEducationUpdated(String educationItemId, boolean completed, boolean viewed);

  void onEducationDismissed(String educationItemId);
}
