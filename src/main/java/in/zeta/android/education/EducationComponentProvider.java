/*
 * Supplies the Dagger EducationComponent used to inject EducationManager.
 */
package in.zeta.android.education;

public interface EducationComponentProvider {
    EducationComponent getEducationComponent();
}
