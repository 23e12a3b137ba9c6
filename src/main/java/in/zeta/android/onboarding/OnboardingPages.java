/*
 * Builds the static onboarding slide list from the payload strings in OnboardingTemplates, with
 * one page per payload in array order. Each payload is parsed with Gson and tagged with the shared
 * template id. Nothing is stored between calls, so clear has nothing to reset and each buildPages
 * call returns new objects.
 */
package in.zeta.android.onboarding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class OnboardingPages {

    private static final Gson gson = new Gson();

    @Inject
    public OnboardingPages() {}

    public void clear() {
        // nothing to clear
    }


    public List<OnboardingPage> buildPages() {

        List<OnboardingPage> onboardingPages = new ArrayList<>();
        String[] payloads = OnboardingTemplates.SCREEN_PAYLOADS;

        // The stamps are 14 digits in local time. Created and updated are read separately, so they
        // can differ across a second boundary.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        OnboardingPage page;
        for (int i=0; i<payloads.length;) {
            page = new OnboardingPage();
            page.setPageIndex(i)
                    .setPayload(gson.fromJson(payloads[i], JsonObject.class))
                    .setTemplateId(OnboardingTemplates.TEMPLATE_ID)
                    .setCreatedTime(sdf.format(Calendar.getInstance().getTime()))
                    .setUpdatedTime(sdf.format(Calendar.getInstance().getTime()));

            onboardingPages.add(page);
            i = i+1;
        }

        return onboardingPages;
    }
}
