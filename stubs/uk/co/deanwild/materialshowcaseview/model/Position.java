// Stand-in for uk.co.deanwild.materialshowcaseview.model.Position (a fork of MaterialShowcaseView that
// no registry serves). Written from its caller ShowcaseHelper.
package uk.co.deanwild.materialshowcaseview.model;

/** Where a prompt view stands on the showcase. */
public enum Position {
    /** In the middle of the screen. */
    ABSOLUTE_CENTER,
    /** At the top of the screen. */
    ABSOLUTE_TOP,
    /** Just below the active target (in the middle of the screen without one). */
    BELOW_OF_ACTIVE_TARGET,
    /** Centred on the active target (in the middle of the screen without one). */
    CENTER_OF_ACTIVE_TARGET
}
