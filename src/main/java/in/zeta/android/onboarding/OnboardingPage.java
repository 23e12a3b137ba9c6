/*
 * An onboarding slide: an inbox communication item that also records its position among the
 * slides.
 */
package in.zeta.android.onboarding;

import in.zeta.apollo.communication.inbox.model.CommunicationItem;

public class OnboardingPage extends CommunicationItem {

    private int pageIndex;

    public OnboardingPage setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
}
