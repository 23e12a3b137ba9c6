/*
 * A relative layout that hosts one templated card. render tears down any previous card, builds a
 * widget from a cached template, binds the card's data and action handler, and overlays a close
 * button in the top-right corner. The caller's listener hears onClose when that button is tapped
 * and onAction when an element action succeeds; both paths first remove all child views. onMeasure
 * sizes the layout to the widget's natural height at the given width.
 */
package in.zeta.apollo.communication.spotlight.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.communication.CommunicationResources;
import in.zeta.apollo.communication.inbox.utils.InboxPayloads;
import in.zeta.apollo.communication.spotlight.model.SpotlightCard;

public class SpotlightView extends RelativeLayout{

    private static final String SPOTLIGHT = "SPOTLIGHT";
    /**
     * Tag set on the rendered widget so onMeasure can find it with findViewWithTag.
     */
    private final int TAG_ZETLET = 1;
    private Context context;
    private SpotlightListener listener;
    private ZetletView rootView;
    private SpotlightCard model;

    public SpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(SpotlightListener listener) {
        this.listener = listener;
    }

    public void render(TemplateService templateService, ZetletService zetletService,
                       ZetaAnalyticsManager zetaAnalyticsManager, SpotlightCard model) throws NullPointerException, TemplateRenderException {
        // The model is stored before any check, so getModel returns the new card even when render
        // then throws.
        this.model = model;
        removeAllViews();
        // The previous widget is destroyed before a new one is built, so each view holds at most
        // one live widget.
        if (rootView != null) {
            rootView.destroy();
            rootView = null;
        }

        TemplateInfo templateInfo = templateService.getCachedTemplate(model.getTemplateId());
        if (templateInfo == null) {
            // Thrown as NullPointerException with a message, so a missing cached template is
            // handled by callers that catch it alongside TemplateRenderException.
            throw new NullPointerException("Could not render template as template wrapper is null " + model.getTemplateId());
        }

        rootView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());

        // A null widget and null card data both count as a render failure.
        if (rootView == null || model.getData() == null) {
            throw new TemplateRenderException("Could not render template " + model.getTemplateId());
        }

        // Templating errors raised later inside the widget are reported to analytics under this
        // card's template id.
        rootView.setExceptionHandler((zrte) -> InboxPayloads.reportTemplatingError(zetaAnalyticsManager, model.getTemplateId(), zrte));
        rootView.setDataTemplate(templateInfo.getDataTemplate());
        zetletService.updateData(rootView, model.getData());
        // Only successful element actions clear the card and notify the listener; a failed action
        // leaves the card in place.
        rootView.setElementActionListener((success, actionId) -> {
            if (success) {
                removeAllViews();
                if (listener != null) {
                    listener.onAction();
                }
            }
        });


        rootView.setBackgroundResource(android.R.color.white);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_HORIZONTAL);

        rootView.setLayoutParams(params);
        rootView.setTag(TAG_ZETLET);
        addView(rootView, params);
        // Added after the widget, so it is drawn above it.
        addCloseButton();
    }

    private void addCloseButton() {
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(CommunicationResources.SpotlightResources.ic_clear);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the action path, closing also destroys the widget before notifying the
                // listener.
                removeAllViews();
                if (rootView != null) {
                    rootView.destroy();
                    rootView = null;
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        LayoutParams cancelParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(ALIGN_PARENT_TOP);
        cancelParams.addRule(ALIGN_PARENT_RIGHT);
         // Places the button 30 px from the top and right edges; these are raw pixel values, not
         // density-scaled.
         cancelParams.setMargins(0, 30, 30, 0);
        addView(closeButton, cancelParams);
        ToastUtils.expandTouchArea(closeButton, 0, 0, 20, 20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the widget with unbounded height to get its natural height, then forces the
        // layout's height to exactly that. Without a widget the incoming specs pass through
        // unchanged.
        View videoView = findViewWithTag(TAG_ZETLET);
        if (videoView != null) {
            videoView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(videoView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public SpotlightCard getModel() {
        return model;
    }

    public interface SpotlightListener{
        void onClose();
        void onAction();
    }
}
