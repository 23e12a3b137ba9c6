/*
 * Runs an education tour whose steps are drawn by a view helper, binding each step to a model that
 * carries the current IFI id as the super card display name. showCurrentStep schedules each step
 * on the flow's handler and, for notification steps, schedules the advance as well. Finishing
 * takes two passes. The first finish call jumps to the last step and shows it; only a later finish
 * call, from a dismiss deeplink or a successful showcase dismissal, passes on to the base finish.
 * Taps are read as education deeplinks, and only the dismiss action acts.
 */
package in.zeta.android.education;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.education.model.EducationItem;
import in.zeta.android.education.model.EducationStep;
import in.zeta.android.education.model.StepType;
import in.zeta.android.education.ui.EducationManager;

import timber.log.Timber;

import java.util.List;

public class IfiProfileEducation extends EducationFlow implements ZetletView.ActionHandler {
  private static final String TEMPLATE_MODEL_KEY_SUPER_CARD = "superCard";
  private static final String TEMPLATE_MODEL_KEY_DATA = "data";
  private EducationManager educationHelper;
  /**
   * The first finish call sets this to record that the last step is now showing. start clears it,
   * so a restarted tour goes through the two-pass finish again.
   */
  private boolean dismissedByUser;
  private IfiConfigManager ifiService;


  public IfiProfileEducation(final String itemId, final EducationItem educationItem, final FragmentActivity activity, final IfiConfigManager ifiService) {
    super(itemId, educationItem, null, 0);
    educationHelper = new EducationManager(activity, contextualViewProvider, this);
    this.ifiService = ifiService;
  }

  @Override
  protected boolean isShowable() {
    return true;
  }

  @Override
  public void showCurrentStep() {
    // Removes the previous step's view before the new one appears after its start delay.
    educationHelper.dismiss();
    final EducationStep currentStep = educationItem.getSteps().get(currentStepIndex);
    executeStepHandler.postDelayed(() -> {
      final JsonObject dataModel = new JsonObject();
      final JsonObject superCardModel = new JsonObject();
      // The model is built fresh each time a step is shown, in the shape {"data": {"superCard":
      // {"displayName": current IFI id}}}, so an IFI change between steps shows up.
      superCardModel.addProperty("displayName", ifiService.getCurrentIfiId());
      dataModel.add(TEMPLATE_MODEL_KEY_SUPER_CARD, superCardModel);
      final JsonObject bindingModel = new JsonObject();
      bindingModel.add(TEMPLATE_MODEL_KEY_DATA, dataModel);
      educationHelper.showStep(currentStep, this, bindingModel);
    }, currentStep.getStartDelay());
    if (StepType.NOTIFICATION.equals(currentStep.getType())) {
      // Notification steps advance on their own. With a start delay of 500 and a duration of 3000,
      // advanceStep is posted 3500 after this call, which is 3000 after the step appears.
      executeStepHandler.postDelayed(() -> advanceStep(), currentStep.getStartDelay() + currentStep.getDuration());
    }
  }

  @Override
  public void start() {
    super.start();
    // Cleared after super.start() runs, so the next finish takes the first pass again.
    dismissedByUser = false;
  }


  @Override
  public void finish(final boolean dismissed) {
    // First pass: show the last step instead of ending the tour.
    if (!dismissedByUser) {
      //switch to the last step before finishing
      this.dismissedByUser = true;
      this.currentStepIndex = educationItem.getSteps().size() - 1;
      // Clears the current step's pending show and auto-advance posts so they cannot fire after
      // the jump to the last step.
      executeStepHandler.removeCallbacksAndMessages(null);
      showCurrentStep();
    } else {
      // Second pass: ends the flow through the base class, then removes the helper's view.
      super.finish(dismissed);
      educationHelper.dismiss();
    }
  }

  @Override
  public boolean handle(List<ZetletAction> actions) {
    final ZetletAction tapAction = ElementUtils.findAction(actions, "tap");
    if (tapAction != null && !StringUtils.isBlank(tapAction.getUrl())) {
      final Uri deeplinkUri = Uri.parse(tapAction.getUrl());
      // Only deeplinks whose authority is "education" are consumed. Other URLs, and taps without a
      // URL, return false.
      if ("education".equalsIgnoreCase(deeplinkUri.getAuthority())) {
        try {
          final String educationAction = deeplinkUri.getQueryParameter("action");
          // Only "dismiss" acts. Any other action, or none, still returns true, so the tap counts
          // as handled.
          if ("dismiss".equalsIgnoreCase(educationAction)) {
            finish(true);
          }
          return true;
        } catch (UnsupportedOperationException e) {
          Timber.w(e, "Invalid deeplink uri received %s", deeplinkUri);
          return false;
        }
      }
    }
    return false;
  }

  @Override
  public void onShowcaseDisplayed(MaterialShowcaseView action) {

  }

  @Override
  public void onShowcaseDismissed(MaterialShowcaseView action, boolean success) {
    // Only a successful dismissal calls finish; on the first pass that shows the last step rather
    // than ending the tour.
    if(success) {
      finish(true);
    }
  }
}
