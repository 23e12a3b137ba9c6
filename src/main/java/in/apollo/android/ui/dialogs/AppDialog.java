package in.apollo.android.ui.dialogs;

import android.support.v4.app.DialogFragment;

/**
 * Base of the framework's dialogs that AppSubcomponent injects.
 */
public class AppDialog extends DialogFragment {
}
