package in.apollo.android.ui.dialogs;

import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;

/**
 * Builds the dialog for a template that has no dialog of its own: the template rendered as is.
 */
public final class GenericDialogFactory {

    private GenericDialogFactory() {
    }

    public static DialogFragment createGenericDialog(String templateId, JsonObject templateData) {
        return BaseDialog.newInstance(templateId, templateData);
    }
}
