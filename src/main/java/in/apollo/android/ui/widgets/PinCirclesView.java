package in.apollo.android.ui.widgets;

public class PinCirclesView extends android.widget.LinearLayout {
}
