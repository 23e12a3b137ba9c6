/*
 * Immutable holder for one education card: string and drawable resource IDs for title, subtitle,
 * illustration and button, the link the button opens, and the tour and analytics names.
 * TourEducationProvider creates every card in this document; the fields are set once in the
 * constructor and read only through the getters.
 */
package in.zeta.android.education;

import android.net.Uri;

public class EducationCard {

    private int titleResId;
    private int subTitleResId;
    private int drawableResId;
    private int btnTextResId;
    private Uri btnLink;
    private String tourName;
    /**
     * May be null; the supercard and meal-only cards built by TourEducationProvider pass null
     * here.
     */
    private String analyticsName;
    /**
     * TourEducationProvider passes 0 for cards whose link is an external video and 1 for cards
     * that link into the app.
     */
    private int itemType;

    public EducationCard(int titleResId, int subTitleResId, int drawableResId, int btnTextResId, Uri btnLink, String tourName, String analyticsName, int itemType) {
        this.titleResId = titleResId;
        this.subTitleResId = subTitleResId;
        this.drawableResId = drawableResId;
        this.btnTextResId = btnTextResId;
        this.btnLink = btnLink;
        this.tourName = tourName;
        this.analyticsName = analyticsName;
        this.itemType = itemType;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getSubTitleResId() {
        return subTitleResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getBtnTextResId() {
        return btnTextResId;
    }

    public Uri getBtnLink() {
        return btnLink;
    }

    public String getTourName() {
        return tourName;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public int getItemType() {
        return itemType;
    }
}
