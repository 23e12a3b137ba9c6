/*
 * Lets the page show or hide a template dialog by id. The constructor has the bridge component,
 * obtained from ServiceLocator, inject templateResolver, so the field is set before any ask. ask
 * parses the arguments into a TemplateRequest and then dispatches on the action. Both actions fail
 * with IllegalArgumentException when the request or its template id is missing or blank. Showing
 * fails when the handler reports that nothing was displayed.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class UIHooksPlugin extends PluginManager.Plugin {
  private static final String SERVICE_NAME = "UIHooks";

  @Inject
  TemplateDialogHandler templateResolver;

  /**
   * Injection happens in the constructor, so any use of templateResolver comes after it is filled.
   */
  public UIHooksPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    ((BridgeComponentProvider) ServiceLocator.get()).bridgeComponent().injectUIHooksPlugin(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
    TemplateDialogHandler.TemplateRequest templateRequest;
    try {
      // Parsing runs before the action check, so malformed JSON yields "Unknown args" even for an
      // unknown action, while JSON null yields a null request.
      templateRequest = gson.fromJson(args, TemplateDialogHandler.TemplateRequest.class);
    } catch(JsonSyntaxException e) {
      Timber.d(e, "Unknown args");
      return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
    }

    if (action.equals("showTemplate")) {
      return showTemplateFuture(templateRequest);
    } else if (action.equals("hideTemplate")) {
      return hideTemplateFuture(templateRequest);
    } else {
      return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
  }

  private ListenableFuture<JsonElement> hideTemplateFuture(TemplateDialogHandler.TemplateRequest templateRequest) {
    if (templateRequest == null || StringUtils.isBlank(templateRequest.getTemplateId())) {
      return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
    }

    // The activity must be an AppCompatActivity; otherwise the cast throws ClassCastException out
    // of ask instead of failing the future.
    templateResolver.dismiss((AppCompatActivity) activity, templateRequest);
    // Success carries a null result.
    return Futures.immediateFuture(null);
  }

  private ListenableFuture<JsonElement> showTemplateFuture(TemplateDialogHandler.TemplateRequest templateRequest) {
    boolean isTemplateDisplayed;
    if (templateRequest == null || StringUtils.isBlank(templateRequest.getTemplateId())) {
      return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
    }

    try {
      // Parse and argument errors from the handler are turned into a failed future carrying that
      // same exception.
      isTemplateDisplayed = templateResolver.show((AppCompatActivity) activity, templateRequest);
    } catch (JsonSyntaxException | IllegalArgumentException e) {
      Timber.e("Template not found. Unknown templateId");
      return Futures.immediateFailedFuture(e);
    }

    // A false return maps to "Unknown template"; true resolves with null.
    return isTemplateDisplayed ? Futures.<JsonElement>immediateFuture(null) : Futures.<JsonElement>immediateFailedFuture(new IllegalArgumentException("Unknown template"));
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    // Read from the activity's assets and joined into the bridge script by PluginManager.
    return activity.getAssets().open("plugins/ui_hooks.js");
  }
}
