/*
 * Holds one support contact option as five values fixed at construction and read back through
 * getters. Nothing is checked, so a null string or Uri is stored as given.
 */
package in.zeta.android.helpcenter;

import android.net.Uri;

/**
 * One way of contacting support: the text and art shown, and the intent its button starts.
 */
public class HelpContact {

    private final String description;
    private final int illustration;
    private final int actionLabel;
    private final Uri intentData;
    private final String intentAction;

    /**
     * Argument order matters: illustration and actionLabel are both int, and description and
     * intentAction are both String, so swapping either pair still compiles.
     */
    public HelpContact(String description, int illustration, int actionLabel, Uri intentData, String intentAction) {
        this.description = description;
        this.illustration = illustration;
        this.actionLabel = actionLabel;
        this.intentData = intentData;
        this.intentAction = intentAction;
    }

    public String getDescription() {
        return description;
    }

    public int getIllustration() {
        return illustration;
    }

    public int getActionLabel() {
        return actionLabel;
    }

    public Uri getIntentData() {
        return intentData;
    }

    public String getIntentAction() {
        return intentAction;
    }
}
