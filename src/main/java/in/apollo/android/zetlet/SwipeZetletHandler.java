/*
 * Runs the element's "swipe" actions through the base handler when the slide button's view is
 * selected, and reports the outcome to the ZetletView. Slide completion and progress callbacks do
 * nothing.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

import java.util.List;

public class SwipeZetletHandler extends BaseZetletHandler implements SlideButton.Listener {
    public static final String SWIPE_ACTION_IDENTIFIER = "swipe";
    private final JsonObject data;


    public SwipeZetletHandler(JsonObject data, Context context, ElementDefinitions.ElementSpec elementSpec, boolean isContainerListener) {
        super(context, elementSpec, isContainerListener, SWIPE_ACTION_IDENTIFIER);
        this.data = data;
    }

    @Override
    public void onSlideCompleted() {

    }

    @Override
    public void onSlideViewSelected(View v) {
        // The result of handleElementActions is not used, since this listener method returns
        // nothing.
        handleElementActions(v, data);
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    protected void onActionsComplete(ZetletView zetletView, boolean actionExecuted, List<ZetletAction> actions) {
        zetletView.notifyElementSwipe(actionExecuted, actions);
    }

    @Override
    protected boolean consumesActions(ZetletView zetletView, List<ZetletAction> actions) {
        return zetletView.handleSwipeActions(actions);
    }
}
