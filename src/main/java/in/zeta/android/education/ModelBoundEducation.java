/*
 * Runs an education tour whose steps are drawn by a view helper and bound to a JSON model supplied
 * by the caller, the same model for every step. Each showCurrentStep clears the previous view and
 * posts the new step after its start delay. Tapped deeplinks drive the tour: an education "next"
 * action advances, and "dismiss" finishes. A tap on any other non-blank URL also finishes the
 * tour.
 */
package in.zeta.android.education;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.education.model.EducationItem;
import in.zeta.android.education.model.EducationStep;
import in.zeta.android.education.ui.EducationManager;

import timber.log.Timber;

import java.util.List;

public class ModelBoundEducation extends EducationFlow implements ZetletView.ActionHandler {
  private EducationManager educationHelper;
  /**
   * Held by reference and bound when each step is shown, so changes the caller makes to it after
   * start appear in later steps.
   */
  private JsonObject modelToBind;

  public ModelBoundEducation(final String itemId, final EducationItem educationItem, final FragmentActivity activity, final JsonObject modelToBind) {
    super(itemId, educationItem, null, 0);
    educationHelper = new EducationManager(activity, contextualViewProvider, this);
    this.modelToBind = modelToBind;
  }

  @Override
  protected boolean isShowable() {
    return true;
  }

  @Override
  public void showCurrentStep() {
    educationHelper.dismiss();
    final EducationStep currentStep = educationItem.getSteps().get(currentStepIndex);
    // No timed advance is posted here; within this class only a "next" deeplink calls advanceStep.
    executeStepHandler.postDelayed(() -> educationHelper.showStep(currentStep, this, modelToBind), currentStep.getStartDelay());
  }

  @Override
  public void finish(final boolean dismissed) {
    // The base class finishes first, then the helper's view is removed.
    super.finish(dismissed);
    educationHelper.dismiss();
  }

  @Override
  public boolean handle(List<ZetletAction> actions) {
    final ZetletAction tapAction = ElementUtils.findAction(actions, "tap");
    if (tapAction != null && !StringUtils.isBlank(tapAction.getUrl())) {
      final Uri deeplinkUri = Uri.parse(tapAction.getUrl());
      if ("education".equalsIgnoreCase(deeplinkUri.getAuthority())) {
        try {
          final String educationAction = deeplinkUri.getQueryParameter("action");
          // "next" and "dismiss" act; any other action on the education authority does nothing yet
          // returns true.
          if ("next".equalsIgnoreCase(educationAction)) {
            advanceStep();
          } else if ("dismiss".equalsIgnoreCase(educationAction)) {
            finish(true);
          }
          return true;
        } catch (UnsupportedOperationException e) {
          Timber.w(e, "Invalid deeplink uri received %s", deeplinkUri);
          return false;
        }
      }
      // A non-education URL ends the tour and still returns false, so the tap is reported as
      // unhandled.
      finish(true);
    }
    return false;
  }

  @Override
  public void onShowcaseDisplayed(MaterialShowcaseView action) {

  }

  @Override
  public void onShowcaseDismissed(MaterialShowcaseView action, boolean success) {
    // Only a successful showcase dismissal ends the tour.
    if(success) {
      finish(true);
    }
  }

}
