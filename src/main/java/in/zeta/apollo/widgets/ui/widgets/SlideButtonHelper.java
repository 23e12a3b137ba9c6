package in.zeta.apollo.widgets.ui.widgets;

import android.view.View;

/**
 * Shared handling of a slide that ended on an attached view.
 */
public final class SlideButtonHelper {

    private SlideButtonHelper() {
    }

    /**
     * Marks the view the slide was made for as selected and completes the slide.
     */
    public static void onSlideViewSelected(SlideButton.Listener listener, View view) {
        if (view != null) {
            view.setSelected(true);
        }
        listener.onSlideCompleted();
    }
}
