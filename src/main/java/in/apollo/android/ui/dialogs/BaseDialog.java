package in.apollo.android.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.App;
import in.apollo.android.AppSubcomponent;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletView;

import java.util.List;
import java.util.Map;

/**
 * A dialog that shows the zetlet template named by its "TEMPLATE_ID" argument, rendered over the
 * app data merged with its "TEMPLATE_DATA" argument. Taps in the template go to handleActions.
 */
public class BaseDialog extends DialogFragment {

    private static final String ARG_TEMPLATE_ID = "TEMPLATE_ID";
    private static final String ARG_TEMPLATE_DATA = "TEMPLATE_DATA";
    private static final Gson gson = new Gson();

    /**
     * A dialog for the template with the given data; the data may be null.
     */
    public static BaseDialog newInstance(String templateId, JsonElement templateData) {
        BaseDialog dialog = new BaseDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TEMPLATE_ID, templateId);
        arguments.putString(ARG_TEMPLATE_DATA, templateData == null ? null : gson.toJson(templateData));
        dialog.setArguments(arguments);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        AppSubcomponent component = ((App) getActivity().getApplication()).getCoreComponent();
        TemplateInfo template = component.getZetletProvider().getTemplate(getArguments().getString(ARG_TEMPLATE_ID));
        if (template == null) {
            dismissAllowingStateLoss();
            return null;
        }
        ZetletView rootView = component.getAlertManager().createZetlet(getActivity(), template.getTemplate());
        if (rootView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        rootView.setElementActionHandler(this::handleActions);
        JsonObject data = component.getTemplatingEngine().getData();
        String templateData = getArguments().getString(ARG_TEMPLATE_DATA);
        if (templateData != null) {
            JsonElement extraData = gson.fromJson(templateData, JsonElement.class);
            if (extraData != null && extraData.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : extraData.getAsJsonObject().entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
        component.getAlertManager().loadTemplate(rootView, template.getDataTemplate(), data);
        return rootView;
    }

    /**
     * By default a tap opens the tapped action's url and closes the dialog. Returns whether the
     * actions were handled.
     */
    protected boolean handleActions(List<ZetletAction> actions) {
        in.apollo.android.zetlet.ElementUtils.dispatchActions(actions, "tap");
        dismissAllowingStateLoss();
        return true;
    }
}
