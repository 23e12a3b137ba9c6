/*
 * Returns the education cards for a named context, as TourEducationProvider does.
 */
package in.zeta.android.education;

import java.util.List;

public interface EducationCardProvider {
    List getEducationCards(String context);
}
