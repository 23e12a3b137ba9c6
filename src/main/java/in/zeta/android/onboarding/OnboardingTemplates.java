/*
 * Holds the static app-tour layout and its four slide payloads as JSON text. TEMPLATE describes
 * three elements: an image above a title above a subtitle. The subtitle is pinned to the parent's
 * bottom, so the stack is anchored at the foot of the screen. Each payload fills those same
 * element ids, bgImage with a file name and title and subtitle with labels. template is the
 * layout, parsed once when the class loads.
 */
package in.zeta.android.onboarding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class OnboardingTemplates {

    /**
     * Set as the template id on every page built by OnboardingPages, which links each payload to
     * this layout.
     */
    public static final String TEMPLATE_ID = "static_app_tour_v2";

    public static final String TEMPLATE =
            "{" +
            "  \"elements\": [" +
            "    {" +
            "      \"elementID\": \"bgImage\"," +
            "      \"type\": \"image\"," +
            "      \"layout\": {" +
            "        \"centerHorizontal\": true," +
            "        \"above\": \"title\"," +
            "        \"height\": 140" +
            "      }" +
            "    }," +
            "    {" +
            "      \"elementID\": \"title\"," +
            "      \"type\": \"text\"," +
            "      \"layout\": {" +
            "        \"alignParentLeft\": true," +
            "        \"alignParentRight\": true," +
            "        \"marginLeft\": 40," +
            "        \"marginRight\": 40," +
            "        \"above\": \"subtitle\"," +
            "        \"marginTop\": 85" +
            "      }," +
            "      \"style\": {" +
            "        \"align\": \"CENTER\"," +
            "        \"textColor\": \"#ffffff\"," +
            "        \"lineSpacingMultiplier\": 1.4," +
            "        \"textSize\": \"20\"," +
            "        \"font\": \"IBMPlexSans-Bold\"" +
            "      }" +
            "    }," +
            "    {" +
            "      \"elementID\": \"subtitle\"," +
            "      \"type\": \"text\"," +
            "      \"layout\": {" +
            "        \"alignParentLeft\": true," +
            "        \"alignParentRight\": true," +
            "        \"alignParentBottom\" : true," +
            "        \"marginLeft\": 33," +
            "        \"marginRight\": 33," +
            "        \"marginTop\": 13," +
            "        \"marginBottom\" : 33" +
            "      }," +
            "      \"style\": {" +
            "        \"align\": \"CENTER\"," +
            "        \"textColor\": \"#ffffff\"," +
            "        \"lineSpacingMultiplier\": 1.4," +
            "        \"textSize\": \"14\"," +
            "        \"font\": \"IBMPlexSans-Regular\"" +
            "      }" +
            "    }" +
            "  ]" +
            "}";

    /**
     * Array order is the page order, and each payload's pageIndex string matches its position,
     * from 0 to 3. Keep the two in step when adding or moving slides.
     */
    public static final String[] SCREEN_PAYLOADS = new String[]{
            "{\"templateData\":{\"bgImage\":{\"file\":\"onboarding_1\"},\"title\":{\"label\":\"Giftly+\"},\"subtitle\":{\"label\":\"Your favorite GC, plus more!\"}}, \"pageIndex\": \"0\"}",
            "{\"templateData\":{\"bgImage\":{\"file\":\"onboarding_2\"},\"title\":{\"label\":\"Spend every centavo of your reward\"},\"subtitle\":{\"label\":\"Enjoy partial redemption of your GCs in thousands of merchants nationwide\"}}, \"pageIndex\": \"1\"}",
            "{\"templateData\":{\"bgImage\":{\"file\":\"onboarding_3\"},\"title\":{\"label\":\"Say goodbye to lost, damaged and expired GCs\"},\"subtitle\":{\"label\":\"Convert your Mobile Passes into Giftly+ credits and enjoy them forever\"}}, \"pageIndex\": \"2\" }",
            "{\"templateData\":{\"bgImage\":{\"file\":\"onboarding_4\"},\"title\":{\"label\":\"Send GCs to anyone, in any amount\"},\"subtitle\":{\"label\":\"Enjoy a secure and hassle-free digital gifting experience in just a few taps\"}}, \"pageIndex\": \"3\" }"
    };

    private static final Gson gson = new Gson();
    /**
     * Static fields initialize in textual order, so gson must stay declared above this line or it
     * would still be null here. Malformed TEMPLATE JSON makes class initialization fail.
     */
    public static final JsonObject template = gson.fromJson(TEMPLATE, JsonObject.class);
}
