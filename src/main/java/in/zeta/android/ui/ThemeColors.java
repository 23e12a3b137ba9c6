/*
 * Immutable value: all four colours are fixed in the constructor and only read back through
 * getters.
 */
package in.zeta.android.ui;

/**
 * The background and toolbar gradients of one super card's theme, as ARGB colours.
 */
public class ThemeColors {

    private final int backgroundStartColor;
    private final int backgroundEndColor;
    private final int toolbarStartColor;
    private final int toolbarEndColor;

    /**
     * Values are stored unchecked and all four are ints, so passing them in the wrong order still
     * compiles and swaps the gradients.
     */
    public ThemeColors(int backgroundStartColor, int backgroundEndColor, int toolbarStartColor,
                       int toolbarEndColor) {
        this.backgroundStartColor = backgroundStartColor;
        this.backgroundEndColor = backgroundEndColor;
        this.toolbarStartColor = toolbarStartColor;
        this.toolbarEndColor = toolbarEndColor;
    }

    public int getBackgroundStartColor() {
        return backgroundStartColor;
    }

    public int getBackgroundEndColor() {
        return backgroundEndColor;
    }

    public int getToolbarStartColor() {
        return toolbarStartColor;
    }

    public int getToolbarEndColor() {
        return toolbarEndColor;
    }
}
