/*
 * Runs the element's "tap" actions when the view is clicked and reports the outcome back to the
 * ZetletView. A static flag drops taps that arrive before the main thread has processed the
 * runnable posted by an earlier tap.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;

public class ClickZetletHandler extends BaseZetletHandler implements View.OnClickListener {

    public static final String CLICK_ACTION_IDENTIFIER = "tap";
    /**
     * Static, so one tap on any element blocks taps on every element until ENABLE_AGAIN runs.
     */
    private static boolean isClickEnabled = true;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        public void run() {
            isClickEnabled = true;
        }
    };
    private final JsonObject data;

    public ClickZetletHandler(JsonObject data, ElementDefinitions.ElementSpec elementSpec, Context context, boolean isContainerListener) {
        super(context, elementSpec, isContainerListener, CLICK_ACTION_IDENTIFIER);
        this.data = data;
    }

    @Override
    public void onClick(final View view) {
        // Ignore further taps until the posted runnable re-enables clicks
        if (isClickEnabled) {
            isClickEnabled = false;
            // onClick runs on the main thread, so the posted runnable can only run after
            // handleElementActions returns; taps queued before it are ignored.
            view.post(ENABLE_AGAIN);
            handleElementActions(view, data);
        }
    }

    @Override
    protected void onActionsComplete(ZetletView zetletView, boolean actionExecuted, List<ZetletAction> actions) {
        zetletView.notifyElementClick(actionExecuted, actions);
    }

    @Override
    protected boolean consumesActions(ZetletView zetletView, List<ZetletAction> actions) {
        return zetletView.handleClickActions(actions);
    }
}
