/*
 * Runs the actions attached to a zetlet element when a subclass reports a user gesture; subclasses
 * supply the gesture's action type string and two hooks, consumesActions and onActionsComplete.
 * handleElementActions reads the "actions" list from the element JSON and hands it to
 * handleActions. handleActions first offers the list to consumesActions, then opens share actions,
 * then runs each action whose type matches this handler. Each matching action is a script, a URL,
 * an API or data-API call, a toast or a template state change. Script results are parsed as a new
 * action list and run through handleActions again. Unless a template change defers it,
 * onActionsComplete is called last, with whether anything ran.
 */
package in.apollo.android.zetlet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.apollo.android.ZetletComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseZetletHandler {

    public static final String KEY_RESPONSE = "response";
    public static final String KEY_STATUS = "status";
    private static final String CONTAINER_ID = "container";
    private static final Gson gson = new Gson();
    private static final Type LIST_ACTION_TYPE = new TypeToken<List<ZetletAction>>(){}.getType();
    private final Context context;
    private final ElementDefinitions.ElementSpec elementSpec;
    private final TemplateHost zetletConnector;
    /**
     * Gesture type this handler serves; apart from share actions, only actions whose type equals
     * this string are run.
     */
    private String actionType;
    @Inject
    ZetletActionHandler zetletDataApiManager;
    @Inject
    ZetletService zetletService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    /**
     * When true the listener sits on the ZetletView itself; otherwise the touched view's parent is
     * taken to be the ZetletView.
     */
    private boolean isContainerListener;

    public BaseZetletHandler(Context context, ElementDefinitions.ElementSpec elementSpec, boolean isContainerListener, String actionType) {
        ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent().injectBaseZetletHandler(this);
        this.context = context;
        this.elementSpec = elementSpec;
        this.isContainerListener = isContainerListener;
        this.actionType = actionType;
        zetletConnector = ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent()
                .getZetletScreen();
    }

    boolean handleElementActions(View view, JsonObject actionsJson) {
        // A null JSON object or one without an "actions" key gives a null list, which
        // handleActions reports as complete with nothing executed.
        List<ZetletAction> actions = actionsJson == null || !actionsJson.has("actions") ? null : ElementUtils.parseActions(actionsJson);
        return handleActions(view, actions);
    }

    boolean handleActions(View currentView, List<ZetletAction> actions) {
        boolean actionExecuted = false;
        ZetletView zetletView = isContainerListener ? ((ZetletView) currentView) : ((ZetletView) currentView.getParent());
        // A null list skips consumesActions and all dispatch and reports completion with no
        // actions.
        if (actions == null) {
            onActionsComplete(zetletView, false, null);
        } else if (consumesActions(zetletView, actions)) {
            // Do nothing
        } else {
            List<ZetletAction> shareActions = ElementUtils.filterActionsByType("share", actions);
            for (ZetletAction shareAction : shareActions) {
                if (shareAction != null && !StringUtils.isBlank(shareAction.getUrl())) {
                    trackAnalyticsEvent(shareAction);
                    String message = Uri.parse(shareAction.getUrl()).getQueryParameter("message");
                    if (!StringUtils.isBlank(message)) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, message);
                        context.startActivity(Intent.createChooser(share, context.getString(AppResources.string.share_zetlet)));
                        actionExecuted = true;
                    }
                }
            }
            // Set once a template state change has started, so that later actions don't start
            // another change and completion is left to that change's callback.
            boolean shouldPostpone = false;
            List<ZetletAction> actionsOfInterest = ElementUtils.filterActionsByType(actionType, actions);
            for (ZetletAction action : actionsOfInterest) {
                if (action != null) {
                    // Each action's fields are tried in a fixed order (script, URL, API, data
                    // APIs, toast, template), and only the first present field is acted on.
                    if (!StringUtils.isBlank(action.getJs())) {
                        // The script is evaluated against the view's data and yields further actions as JSON
                        Futures.addCallback(zetletService.renderTemplate("<%"+action.getJs()+"%>", zetletView.getDataToInject()), new FutureCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleJsResponse((String) result);
                            }

                            public void handleJsResponse(String data) {
                                if (!StringUtils.isBlank(data)) {
                                    List<ZetletAction> jsActions = gson.fromJson(data, LIST_ACTION_TYPE);
                                    handleActions(currentView, jsActions);
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Timber.w(t, "Unable to handle actions from JS.");
                            }
                        });
                        // Counted as executed as soon as the script is submitted, before its
                        // result or any failure is known.
                        actionExecuted = true;
                    }
                    else if (!StringUtils.isBlank(action.getUrl())) {
                        trackAnalyticsEvent(action);
                        String urlWithData = action.getUrl();

                        Intent intent = zetletConnector.createIntent(context, urlWithData, action.isRequiresAuth());
                        if (intent != null) {
                            // An intent flagged "isHandled" was already dealt with by the template
                            // host, so nothing is started, but the action still counts as
                            // executed.
                            if (!intent.getBooleanExtra("isHandled", false)) {
                                // An Activity reached from the view is preferred, then the
                                // handler's context if it is an Activity; a non-Activity context
                                // needs FLAG_ACTIVITY_NEW_TASK for Android to start an activity.
                                Activity activity = ToastUtils.getActivity(zetletView);
                                if (activity != null) {
                                    activity.startActivity(intent);
                                }
                                else {
                                    if (context instanceof Activity) {
                                        context.startActivity(intent);
                                    }
                                    else {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            actionExecuted = true;
                        }
                    }
                    else if (action.getApi() != null && action.getApi().isJsonArray() && action.getApi().getAsJsonArray().size() != 0) {
                        trackAnalyticsEvent(action);
                        // The check and the propagation both cover the whole action list, not just
                        // this action, so the view receives every action when any one of them has
                        // a non-empty API array.
                        if (hasBindingActions(actions)) {
                            propagateActions(zetletView, actions);
                            actionExecuted = true;
                        }
                    }
                    else if (action.getDataApis() != null && action.getDataApis().size() > 0) {
                        trackAnalyticsEvent(action);
                        // Invalid data-API types are still tracked in analytics but not executed.
                        if (zetletDataApiManager.areValidDataApiTypes(action.getDataApis())) {
                            zetletDataApiManager.executeAction(zetletView, action);
                            actionExecuted = true;
                        }
                    } else if (action.getToast() != null) {
                        // The toast runs through the shared executor and does not count as an
                        // executed action.
                        ExecutorProvider.getExecutor().execute(() -> Toast.makeText(context, action.getToast(), Toast.LENGTH_SHORT).show());
                    }
                    else if (!shouldPostpone && handleTemplateActions(zetletView, false, actions)) {
                        shouldPostpone = true;
                    }
                }
            }
            // When postponed, the state change's callback (or the fullScreen branch, which calls
            // it at once) reports completion, so calling onActionsComplete here would report it
            // twice.
            if (shouldPostpone) {
                actionExecuted = true;
            } else {
                onActionsComplete(zetletView, actionExecuted, actions);
            }
        }
        return actionExecuted;
    }

    /**
     * True when any action in the list, whatever its type, has a non-empty API array.
     */
    private boolean hasBindingActions(List<ZetletAction> list) {
        for (ZetletAction zetletAction : list) {
            if (zetletAction.getApi() != null && zetletAction.getApi().size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true once one matching action starts a state change or hands off a full-screen
     * transition. A fullScreen transition with a target state completes on the peek root view with
     * actionExecuted false and changes no state here. An inline or untyped transition renders the
     * target state on the peek root view. If that render fails, the action's moveThroughStates
     * list is tried on the view itself.
     */
    boolean handleTemplateActions(ZetletView zetletView, boolean alreadyExecuted, List<ZetletAction> actions) {
        if (actions != null) {
            for (ZetletAction action : actions) {
                if (!StringUtils.isBlank(action.getType()) && action.getType().equals(actionType)) {
                    if ("fullScreen".equalsIgnoreCase(action.getTransitionType())
                            && !StringUtils.isBlank(action.getTransitionToState())) {
                        onActionsComplete(zetletView.getPeekTemplateRootView(), false, actions);
                        trackAnalyticsEvent(action);
                        return true;
                    } else if ((StringUtils.isBlank(action.getTransitionType()) || action.getTransitionType().equalsIgnoreCase("inline"))
                            && !StringUtils.isBlank(action.getTransitionToState())) {
                        if (renderTemplate(zetletView.getPeekTemplateRootView(), alreadyExecuted, actions, action.getTransitionToState(), action)) {
                            return true;
                        }
                    }
                    if (action.getMoveThroughStates() != null) {
                        String states = action.getMoveThroughStates();
                        if (!StringUtils.isBlank(states)) {
                            // Cycle to the state after the current one, wrapping around
                            List<String> statesList = new ArrayList<>(Arrays.asList(states.trim().split("\\s*,\\s*")));
                            int currentIndex = statesList.indexOf(zetletView.getCurrentState());
                            String newState = statesList.get((currentIndex + 1) % statesList.size()).trim();
                            if (renderTemplate(zetletView, alreadyExecuted, actions, newState, action)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    private boolean renderTemplate(ZetletView zetletView, boolean alreadyExecuted, List<ZetletAction> actions, String state, ZetletAction action) {
        try {
            // On success, completion is reported with actionExecuted true from the change's
            // callback; a TemplateRenderException returns false and nothing is tracked.
            zetletView.changeState(state, alreadyExecuted, () -> onActionsComplete(zetletView, true, actions));
            trackAnalyticsEvent(action);
            return true;
        } catch (TemplateRenderException trE) {
            Timber.w(trE, "could not draw template");
        }
        return false;
    }


    protected abstract void onActionsComplete(ZetletView zetletView, boolean actionExecuted, List<ZetletAction> actions);

    protected abstract boolean consumesActions(ZetletView zetletView, List<ZetletAction> actions);

    private void propagateActions(ZetletView zetletView, List<ZetletAction> actions) {
        zetletView.executeActions(actions);
    }

    /**
     * Events go to analytics only when the action has a non-blank event name; the bundle carries
     * the action's event attributes.
     */
    private void trackAnalyticsEvent(ZetletAction action) {
        String eventName = action.getEventName();
        Bundle bundle = action.buildEventBundle();
        if (!StringUtils.isBlank(eventName)) {
            zetaAnalyticsManager.logEvent(eventName, bundle);
        }
    }
}
