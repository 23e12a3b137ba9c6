/*
 * Turns a template request from the bridge into a dialog fragment, shows it on the given activity,
 * and lets a later request with the same template id dismiss it. show chooses a builder by
 * template id. One id gets a processing dialog fed the raw JSON, another gets an alert built from
 * parsed title, subtitle and button text, and any other id gets a generic dialog from a factory,
 * but only when a gatekeeper check passes. Each shown dialog is stored in a static map keyed by
 * template id, and dismiss reads that map. The map is shared by every handler instance, and
 * showing again under the same id replaces the earlier entry.
 */
package in.apollo.android.bridge.templates;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import in.apollo.android.ui.dialogs.GenericDialogFactory;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ProcessingDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class TemplateDialogHandler {

    private static final String TEMPLATE_SIMPLE_ALERT = "simpleAlert";

    /**
     * Static and concurrent so that one handler instance can dismiss a dialog shown through
     * another; entries leave the map only through a successful dismiss.
     */
    private static final Map<String, DialogFragment> templateToDialogMap = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();

    private final GatekeeperManager gatekeeperService;

    @Inject
    public TemplateDialogHandler(GatekeeperManager gatekeeperService) {
        this.gatekeeperService = gatekeeperService;
    }

    /**
     * Returns true only when a dialog was built and handed to FragmentUtils for display; a
     * JsonSyntaxException from parsing an alert template propagates to the caller.
     */
    public boolean show(AppCompatActivity activity, TemplateRequest templateRequest)
            throws JsonSyntaxException, IllegalArgumentException {

        String templateId = templateRequest.getTemplateId();

        DialogFragment dialog = null;
        JsonObject templateData = templateRequest.getTemplateData();
        // A switch on a String throws NullPointerException for a null templateId, so a null id
        // never reaches the blank check further down.
        switch (templateId) {
            case "payingWithZeta":
                dialog = createPayingDialog(templateData);
                break;

            case TEMPLATE_SIMPLE_ALERT:
                dialog = createSimpleAlertDialog(templateData);
                break;

            default:
                // An unrecognised id gets a dialog only while this gatekeeper check passes;
                // otherwise dialog stays null and show returns false.
                if (gatekeeperService.isEnabled("android_bridge_show_generic_template", true)) {
                    dialog = GenericDialogFactory.createGenericDialog(templateId, templateData);
                }
                break;
        }


        boolean isShown = false;
        // A null dialog, from a failed gatekeeper check or an alert template that parsed to null,
        // means nothing is stored or shown.
        if (!StringUtils.isBlank(templateRequest.getTemplateId()) && dialog != null) {
            // Stored before showing so that dismiss can look the dialog up by the same id.
            templateToDialogMap.put(templateId, dialog);
            FragmentUtils.showDialog(activity, dialog);
            isShown = true;
        }
        return isShown;
    }

    private static DialogFragment createPayingDialog(JsonObject templateData) {
        String dataJsonString = gson.toJson(templateData);
        return ProcessingDialog.newInstance(dataJsonString);
    }

    private static DialogFragment createSimpleAlertDialog(JsonObject templateData)
            throws JsonSyntaxException {
        // A null or JSON-null templateData gives null here, which makes show return false; fields
        // missing inside the object are handled by AlertTemplate's getters instead.
        AlertTemplate alertTemplate = gson.fromJson(templateData, AlertTemplate.class);
        if (alertTemplate == null) {
            return null;
        }
        int channelTintColor = Color.parseColor("#633EA5");

        return ConfigurableDialog.newInstance(alertTemplate.getTitle(),
                alertTemplate.getSubtitle(), alertTemplate.getButtonText(),
                0, null, false, channelTintColor);
    }

    /**
     * Dismisses only a dialog that the map holds under the request's id and whose underlying
     * Dialog is currently showing, and removes the entry only then. An entry whose dialog was
     * closed some other way stays in the map until a new show uses that id.
     */
    public boolean dismiss(AppCompatActivity activity, TemplateRequest templateRequest) {

        String templateId = templateRequest.getTemplateId();

        if (StringUtils.isBlank(templateId)) {
            return false;
        }

        DialogFragment dialog = templateToDialogMap.get(templateId);
        //return true if dialog is dismissed successfully.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            FragmentUtils.dismissDialog((Activity) activity, dialog);
            templateToDialogMap.remove(templateId);
            return true;
        }

        return false;
    }

    /**
     * Bridge payload: Gson reads the id from the JSON key "templateID", and templateData is passed
     * unchanged to whichever dialog builder the id selects.
     */
    public static class TemplateRequest {
        @SerializedName("templateID")
        private final String templateId;
        private final JsonObject templateData;

        public TemplateRequest(String templateId, JsonObject templateData) {
            this.templateId = templateId;
            this.templateData = templateData;
        }

        public JsonObject getTemplateData() {
            return templateData;
        }

        public String getTemplateId() {
            return templateId;
        }
    }

    /**
     * Gson target for the simple alert, where each text is an object carrying a label, e.g.
     * {"title":{"label":"Done"}}.
     */
    public static class AlertTemplate {
        private TemplateText title;
        private TemplateText subtitle;
        private TemplateText buttonText;

        public String getTitle() {
            // A missing text object and a missing label both become "", so the alert never
            // receives null text; the other two getters follow the same rule.
            return title == null ? "" : Strings.nullToEmpty(title.getLabel());
        }

        public String getSubtitle() {
            return subtitle == null ? "" : Strings.nullToEmpty(subtitle.getLabel());
        }

        public String getButtonText() {
            return buttonText == null ? "" : Strings.nullToEmpty(buttonText.getLabel());
        }

        public static class TemplateText {
            private String label;

            public String getLabel() {
                return label;
            }
        }
    }
}
