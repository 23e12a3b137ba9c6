/*
 * Creates EducationFlow tours for an education item and activity; the overloads add a JSON object,
 * or a view provider, starting step, duplicate-context suffix and force flag.
 */
package in.zeta.android.education;

import android.support.v4.app.FragmentActivity;

import in.zeta.android.education.model.EducationItem;
import in.zeta.android.ui.ContextualViewProvider;

public interface EducationTourFactory {
    EducationFlow createTour(String itemId, EducationItem educationItem, FragmentActivity activity);

    EducationFlow createTour(String itemId, EducationItem educationItem, FragmentActivity activity, com.google.gson.JsonObject json);

    EducationFlow createTour(String tag, EducationItem educationItem, ContextualViewProvider contextualViewProvider, int stepToStart, FragmentActivity activity, String duplicateContextSuffix, boolean forcePresent);
}
