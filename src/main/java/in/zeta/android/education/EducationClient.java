package in.zeta.android.education;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import in.zeta.android.SuperCardEducation;
import in.zeta.android.education.model.EducationItem;
import in.zeta.android.ui.ContextualViewProvider;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;

/**
 * Builds the tour for each kind of education item: the super card tours, the IFI profile tour,
 * which binds the current IFI itself, and the plain tour for every other item.
 */
public class EducationClient implements EducationTourFactory {

    private final IfiConfigManager ifiConfigManager;
    private final UserProfileService userProfileService;

    public EducationClient(IfiConfigManager ifiConfigManager, UserProfileService userProfileService) {
        this.ifiConfigManager = ifiConfigManager;
        this.userProfileService = userProfileService;
    }

    /**
     * The plain tour renders its steps without a bound model.
     */
    @Override
    public EducationFlow createTour(String itemId, EducationItem educationItem, FragmentActivity activity) {
        return new ModelBoundEducation(itemId, educationItem, activity, null);
    }

    /**
     * The IFI profile tour builds its model from the current IFI when each step shows.
     */
    @Override
    public EducationFlow createTour(String itemId, EducationItem educationItem, FragmentActivity activity, JsonObject json) {
        return new IfiProfileEducation(itemId, educationItem, activity, ifiConfigManager);
    }

    /**
     * The super card tour; forcePresent is true for the meal-only super card.
     */
    @Override
    public EducationFlow createTour(String tag, EducationItem educationItem, ContextualViewProvider contextualViewProvider,
                                    int stepToStart, FragmentActivity activity, String duplicateContextSuffix,
                                    boolean forcePresent) {
        return new SuperCardEducation(tag, educationItem, contextualViewProvider, stepToStart, activity,
                userProfileService, duplicateContextSuffix, forcePresent, ifiConfigManager);
    }
}
