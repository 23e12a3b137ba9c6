package in.zeta.android.ui.widgets.education;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.zeta.android.ZetaApplication;
import in.zeta.android.education.EducationManager;

import javax.inject.Inject;

/**
 * Container of the send money screen's education content. It takes the education manager from the
 * app component when it is created.
 */
public class SendMoneyEducationView extends FrameLayout {

    @Inject
    EducationManager educationService;

    public SendMoneyEducationView(Context context) {
        this(context, null);
    }

    public SendMoneyEducationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZetaApplication.getComponent(context).inject(this);
    }
}
