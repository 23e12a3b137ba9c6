/*
 * Runs the element's "longPress" actions on a long click and reports the outcome to the
 * ZetletView. The value returned to Android is whether any action executed, so a long press with
 * nothing to do is not consumed.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;

public class LongPressZetletHandler extends BaseZetletHandler implements View.OnLongClickListener {

    private final JsonObject data;

    public static final String LONGPRESS_ACTION_IDENTIFIER = "longPress";

    public LongPressZetletHandler(JsonObject data, ElementDefinitions.ElementSpec elementSpec, Context context, boolean isContainerListener) {
        super(context, elementSpec, isContainerListener, LONGPRESS_ACTION_IDENTIFIER);
        this.data = data;
    }

    @Override
    public boolean onLongClick(View view) {
        return handleElementActions(view, data);
    }

    @Override
    protected void onActionsComplete(ZetletView zetletView, boolean actionExecuted, List<ZetletAction> actions) {
        zetletView.notifyElementLongPress(actionExecuted, actions);
    }

    @Override
    protected boolean consumesActions(ZetletView zetletView, List<ZetletAction> actions) {
        return zetletView.handleLongPressActions(actions);
    }
}
