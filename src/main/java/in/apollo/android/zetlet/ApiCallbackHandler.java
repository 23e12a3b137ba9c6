package in.apollo.android.zetlet;

import android.content.Context;

import java.util.List;

/**
 * Runs the success or failure target actions of an API or data API call. Targets are first
 * offered to the API callback action handler of the zetlet tree; the ones it declines run here
 * like tapped actions of the given type.
 */
public class ApiCallbackHandler extends BaseZetletHandler {

    public ApiCallbackHandler(Context context, ElementDefinitions.ElementSpec elementSpec,
                              boolean isContainerListener, String actionType) {
        super(context, elementSpec, isContainerListener, actionType);
    }

    /**
     * Callback targets report to no listener once they have run.
     */
    @Override
    protected void onActionsComplete(ZetletView zetletView, boolean actionExecuted, List<ZetletAction> actions) {
    }

    @Override
    protected boolean consumesActions(ZetletView zetletView, List<ZetletAction> actions) {
        return zetletView.handleApiActions(actions);
    }
}
