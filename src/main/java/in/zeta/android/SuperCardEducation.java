/*
 * Runs a step-by-step education tour for the card. Each step is shown through an EducationManager
 * after the step's start delay, rendered against a JSON model built from the user profile, the
 * current ifi id and the meal-only flag. A step advances when a template tap asks for next, when a
 * notification step's duration ends, or, for single-tap user-action steps on the card, when a
 * card-state event carries true. An early finish first redirects the tour to its final step, and
 * stoppedInBetween records this so that the next finish really ends the base flow.
 */
package in.zeta.android;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.education.EducationFlow;
import in.zeta.android.education.ui.EducationManager;
import in.zeta.android.education.model.ActionType;
import in.zeta.android.education.model.EducationItem;
import in.zeta.android.education.model.EducationStep;
import in.zeta.android.education.model.StepType;
import in.zeta.android.ui.ContextualViewProvider;
import in.zeta.android.ui.event.UiEvents;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.AnalyticsManager;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import timber.log.Timber;

public class SuperCardEducation extends EducationFlow
    implements ZetletView.ActionHandler {
  /**
   * Keys of the model handed to each step's template, which takes the shape data → {userProfile,
   * superCard{displayName}, isMealOnlyCard}.
   */
  private static final String TEMPLATE_MODEL_KEY_USER_PROFILE = "userProfile";
  private static final String TEMPLATE_MODEL_KEY_SUPER_CARD = "superCard";
  private static final String TEMPLATE_MODEL_KEY_DATA = "data";
  private static final String TEMPLATE_MODEL_KEY_IS_MEAL_ONLY_CARD = "isMealOnlyCard";
  /**
   * Action object that, together with a single-tap user-action step, makes the tour listen for
   * card-state events.
   */
  private static final String EDUCATION_ACTION_OBJECT_SUPERCARD = "superCard";
  private static final Gson gson = new Gson();

  @Inject
  WalletManager walletService;
  @Inject
  AnalyticsManager zetaAnalyticsManager;
  private EducationManager educationHelper;
  /**
   * Set when finish() has redirected the tour to its last step. It makes isShowable false and
   * sends the next finish() call through to the base class; start() clears it.
   */
  private boolean stoppedInBetween;

  private UserProfileService userProfileService;
  private IfiConfigManager ifiService;
  private String startScreen;
  private boolean isMealOnlyCard;

  /**
   * Card-state listener run on the posting thread through the direct executor; it advances the
   * tour only when the event value is true.
   */
  private Callbacks.EventHandler<Boolean> superCardStateHandler = new Callbacks.EventHandler<Boolean>() {
    @Override
    public void run(Boolean shouldAdvance) {
      if (shouldAdvance) {
        advanceStep();
      }
    }

    @Override
    public Executor getExecutor() {
      return MoreExecutors.directExecutor();
    }
  };

  public SuperCardEducation(String instanceId, EducationItem education, ContextualViewProvider viewProvider,
                            int lastStepShownIndex, FragmentActivity activity, UserProfileService service,
                            String startScreen, boolean isMealOnlyCard, IfiConfigManager manager) {
    super(instanceId, education, viewProvider, lastStepShownIndex);
    // This object is passed as the manager's callback, which is how the showcase display and
    // dismiss methods below get called.
    educationHelper = new EducationManager(activity, viewProvider, this);
    this.userProfileService = service;
    this.startScreen = startScreen;
    this.isMealOnlyCard = isMealOnlyCard;
    this.ifiService = manager;
    // Injection runs last, so walletService and zetaAnalyticsManager are still null during the
    // super constructor and the assignments above.
    ZetaApplication.getComponent(activity).inject(this);
  }

  @Override
  public void start() {
    super.start();
    // Cleared after super.start() so that a tour restarted after an early stop counts as showable
    // again.
    stoppedInBetween = false;
  }

  @Override
  protected boolean isShowable() {
    return !stoppedInBetween;
  }

  @Override
  public void showCurrentStep() {
    // An index equal to the step count means the tour has moved past its last step, so it finishes
    // here instead of indexing out of range.
    if (currentStepIndex == educationItem.getSteps().size()) {
      finish(true);
    } else {
      // Whatever the previous step displayed is removed before the next step is drawn.
      educationHelper.dismiss();
      EducationStep step = educationItem.getSteps().get(currentStepIndex);
      Timber.i("Education : Executing %s step of type %s", currentStepIndex, step.getType());

      // The handler is attached only for single-tap card user-action steps and detached at every
      // non-user-action step; a user-action step of any other kind leaves the handler as it was.
      if (StepType.USER_ACTION.equals(step.getType())) {
        if (EDUCATION_ACTION_OBJECT_SUPERCARD.equals(step.getActionObject()) &&
            ActionType.SINGLE_TAP.equals(step.getActionType())) {
          UiEvents.superCardStateUpdatedEvent.addHandler(superCardStateHandler);
        }
      } else {
        UiEvents.superCardStateUpdatedEvent.removeHandler(superCardStateHandler);
      }

      // The model is built inside the delayed task, so it reflects the profile and ifi id at
      // display time. When there is no profile, userProfile is an empty object.
      executeStepHandler.postDelayed(() -> {
        JsonObject userProfileJson =
            userProfileService.getUserProfile() != null
                ? gson.toJsonTree(userProfileService.getUserProfile()).getAsJsonObject() : new JsonObject();
        JsonObject viewData = new JsonObject();
        viewData.add(TEMPLATE_MODEL_KEY_USER_PROFILE, userProfileJson);
        JsonObject superCardJson = new JsonObject();
        superCardJson.addProperty("displayName", ifiService.getCurrentIfiId());
        viewData.add(TEMPLATE_MODEL_KEY_SUPER_CARD, superCardJson);
        viewData.addProperty(TEMPLATE_MODEL_KEY_IS_MEAL_ONLY_CARD, Boolean.valueOf(isMealOnlyCard));
        JsonObject data = new JsonObject();
        data.add(TEMPLATE_MODEL_KEY_DATA, viewData);

        // On failure the index is stepped back before finish(false). For example, with 3 steps, a
        // failure at index 1 sets it to 0, and finish then jumps to index 2. If index 2 also
        // fails, it drops to 1, and this second finish reaches the base class.
        if (!educationHelper.showStep(step, this, data)) {
          Timber.d("Failed to show step %s of %s, stopping education", currentStepIndex, itemId);
          UiEvents.superCardStateUpdatedEvent.removeHandler(superCardStateHandler);
          currentStepIndex--;
          finish(false);
        } else {
          if (currentStepIndex == 1) {
          }
        }
      }, step.getStartDelay());
      if (StepType.NOTIFICATION.equals(step.getType())) {
        // A notification step advances itself: with a start delay of 500 and a duration of 3000,
        // advanceStep runs at 3500. Both tasks share executeStepHandler, so finish() clearing it
        // also cancels a pending advance.
        executeStepHandler.postDelayed(() -> advanceStep(), step.getStartDelay() + step.getDuration());
      }
    }
  }

  @Override
  public void finish(boolean stopped) {
    // Only the first early finish (not yet stopped, index not past the end) redirects the tour. It
    // jumps to the final step (index 2 of 3 steps, for example), drops pending delayed tasks and
    // shows that step. Every other call ends the base flow, detaches the card-state handler and
    // dismisses the view.
    if (!stoppedInBetween && currentStepIndex != educationItem.getSteps().size()) {
      stoppedInBetween = true;
      currentStepIndex = educationItem.getSteps().size() - 1;
      executeStepHandler.removeCallbacksAndMessages(null);
      showCurrentStep();
    } else {
      super.finish(stopped);
      UiEvents.superCardStateUpdatedEvent.removeHandler(superCardStateHandler);
      educationHelper.dismiss();
    }
  }

  @Override
  public boolean handle(List<ZetletAction> actions) {
    ZetletAction tapAction = ElementUtils.findAction(actions, "tap");
    if (tapAction != null && !StringUtils.isBlank(tapAction.getUrl())) {
      Uri deeplinkUri = Uri.parse(tapAction.getUrl());

      if ("education".equalsIgnoreCase(deeplinkUri.getAuthority())) {
        try {
          // If reading the query throws UnsupportedOperationException, the action is reported as
          // unhandled.
          String actionCdl = deeplinkUri.getQueryParameter("action");
          // Tracking comes before the step changes, so it reads the step the user acted on.
          trackAction(actionCdl);
          if ("next".equalsIgnoreCase(actionCdl)) {
            advanceStep();
            return true;
          } else if ("dismiss".equalsIgnoreCase(actionCdl)) {
            finish(true);
          }
        } catch (UnsupportedOperationException e) {
          Timber.d(e, "Invalid deeplink uri received %s", deeplinkUri);
          return false;
        }

        return true;
      }
    }

    return false;
  }

  /**
   * On a spotlight step, next maps to one event and any other value, including null, maps to the
   * dismissed event. On other step types only next is tracked, and any other value sends nothing.
   */
  private void trackAction(String actionCdl) {
    EducationStep step = educationItem.getSteps().get(currentStepIndex);
    String eventName = null;
    if (step.getType().equals(StepType.SPOTLIGHT)) {
      if ("next".equalsIgnoreCase(actionCdl)) {
        eventName = "Home_Edu_SC_TellMe_Clicked";
      } else {
        eventName = "Home_Edu_SC_Dismissed";
      }
    } else {
      if ("next".equalsIgnoreCase(actionCdl)) {
        eventName = "Home_Edu_SC_LetSee_Clicked";
      }
    }

    if (eventName != null) {
      zetaAnalyticsManager.trackEvent(eventName, (Bundle) null);
    }
  }

  @Override
  public void onShowcaseDisplayed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView popup) {
  }

  @Override
  public void onShowcaseDismissed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView popup, boolean withCTA) {
    // Only a dismissal with a call-to-action ends the tour, through finish(true), which may first
    // jump to the final step; a plain dismissal is ignored.
    if (withCTA) {
      finish(true);
      zetaAnalyticsManager.trackEvent("Home_Edu_SC_Tour_Dismissed", (Bundle) null);
    }
  }
}
