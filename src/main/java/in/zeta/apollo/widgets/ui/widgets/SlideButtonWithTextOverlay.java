/*
 * Frame layout that stacks a SlideButton and a centred TextView label, each filling the frame. The
 * label is added second, so it is drawn over the button.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A slide button with a label drawn over it. Child 0 is the SlideButton, child 1 the TextView.
 */
public class SlideButtonWithTextOverlay extends FrameLayout {

    public SlideButtonWithTextOverlay(Context context) {
        super(context);
        SlideButton slideButton = new SlideButton(context);
        addView(slideButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // Left unclickable so touches fall through to the slide button underneath.
        label.setClickable(false);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
