// Stand-in for uk.co.deanwild.materialshowcaseview.IShowcaseListener (a fork of MaterialShowcaseView
// that no registry serves). Written from its implementers ShowcaseHelper and EducationFlow.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    /** {@code userClicked} is true when the user's touch closed it, false when it was hidden. */
    void onShowcaseDismissed(MaterialShowcaseView showcaseView, boolean userClicked);
}
