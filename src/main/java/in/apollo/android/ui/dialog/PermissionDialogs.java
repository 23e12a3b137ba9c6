package in.apollo.android.ui.dialog;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.ui.dialogs.PermissionDialog;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;

/**
 * Shows the templated dialogs of a permission scenario: the rationale before the permissions are
 * asked again, and the explanation of the feature once they were refused for good.
 */
public final class PermissionDialogs {

    private static final String KEY_TEMPLATE_ID = "templateID";
    private static final String KEY_TEMPLATE_DATA = "templateData";

    private PermissionDialogs() {
    }

    /**
     * Granting runs onAllow; refusing or dismissing the dialog runs onDeny.
     */
    public static void showRationale(FragmentActivity activity, PermissionScenario scenario,
                                     Runnable onAllow, Runnable onDeny) {
        show(activity, scenario, scenario.getRationale(), onAllow, onDeny, "rationale");
    }

    public static void showExplanation(FragmentActivity activity, PermissionScenario scenario) {
        show(activity, scenario, scenario.getExplainFeature(), null, null, "explanation");
    }

    private static void show(FragmentActivity activity, PermissionScenario scenario, JsonObject template,
                             Runnable onAllow, Runnable onDeny, String tagSuffix) {
        if (template == null || !template.has(KEY_TEMPLATE_ID) || activity.isFinishing()) {
            if (onDeny != null) {
                onDeny.run();
            }
            return;
        }
        JsonElement templateData = template.get(KEY_TEMPLATE_DATA);
        PermissionDialog.Companion.create(template.get(KEY_TEMPLATE_ID).getAsString(),
                templateData == null ? null : templateData.deepCopy(), scenario, scenario.getPermissions(),
                onAllow, onDeny, onDeny != null)
            .show(activity.getSupportFragmentManager(), scenario.getName() + "_" + tagSuffix);
    }
}
