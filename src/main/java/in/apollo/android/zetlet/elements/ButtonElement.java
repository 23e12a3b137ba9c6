/*
 * Renders a button element. The constructor creates a borderless Button sized from the spec,
 * applies the corner radius and the spec's text style, and gets a DoorAuthenticator from the
 * service locator. bindData then fills in the label, formatted using that authenticator's server
 * time offset, and applies visibility, an optional inline image and any style override from the
 * data.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementStyle;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.R;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

import timber.log.Timber;

public class ButtonElement extends BaseElement {

    public static final String TYPE = "BUTTON";

    /**
     * Only its server time offset is used here, passed to ElementUtils.formatLabel whenever a
     * label is set.
     */
    private final DoorAuthenticator doorAuthenticator;
    private Button buttonView;

    public ButtonElement(Context context, ElementSpec elementSpec) {
        buttonView = new Button(context, null, 0, R.style.no_border_button);
        layoutParams = new RelativeLayout.LayoutParams(parseDimension(context, elementSpec.getWidth()),
                parseDimension(context, elementSpec.getHeight()));
        buttonView.setLayoutParams(layoutParams);
        super.applyCornerRadius(context, buttonView, elementSpec);
        ElementUtils.applyTextStyle(buttonView, elementSpec.getStyle());
        doorAuthenticator = ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent().getSharedDependency();

    }

    @Override
    public void bindData(ElementSpec elementSpec, JsonObject data) {
        // Null data leaves the button untouched. Actions are attached before the label check, so
        // data without a "label" still gets click handlers but skips visibility, inline image and
        // style.
        if (data != null) {
            super.addActions(elementSpec, data);
            String label = ElementUtils.getString(data, "label");
            if (label != null) {
                buttonView.setText(ElementUtils.formatLabel(label, doorAuthenticator.getServerTimeOffset()));
                String visibility = ElementUtils.getString(data, "visibility");
                ToastUtils.setVisibility(buttonView, visibility);

                //Apply Inline Image
                if (data.has("inlineImage") || data.has("inlineImageFile")) {
                    ElementUtils.applyInlineImage(buttonView, elementSpec, data);
                }

                // The data's style is merged into the spec's style, and the merged text style is
                // re-applied to the button. Malformed style JSON is logged, and the text style
                // applied earlier stays in place.
                if (data.has("style")) {
                    try {
                        elementSpec.getStyle().merge(gson.fromJson(data.get("style"),
                                ElementStyle.class));
                        ElementUtils.applyTextStyle(buttonView, elementSpec.getStyle());
                    } catch (JsonSyntaxException jsonException) {
                        Timber.i(jsonException, "JSON syntax not valid for the style of the button element");
                    }
                }
            }
        }
    }

    @Override
    public View getView() {
        return buttonView;
    }
}
