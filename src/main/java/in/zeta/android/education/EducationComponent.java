/*
 * Dagger subcomponent whose only job here is injecting an EducationManager.
 */
package in.zeta.android.education;

import dagger.Subcomponent;

import in.zeta.android.education.ui.EducationManager;

@Subcomponent()
public interface EducationComponent {
    void inject(EducationManager educationManager);
}
