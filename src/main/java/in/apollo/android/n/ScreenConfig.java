package in.apollo.android.n;

import com.google.gson.m;

/**
 * Getters hand back the stored m objects themselves, not copies.
 */
public class ScreenConfig {


    private m centerScreen;
    private m leftScreen;
    private m rightScreen;
    private m config;

    public m getCenterScreen() {
        return centerScreen;
    }

    public m getLeftScreen() {
        return leftScreen;
    }

    public m getRightScreen() {
        return rightScreen;
    }

    public m getConfig() {
        return config;
    }
}
