package in.zeta.android.ui.event;

import in.zeta.android.commons.events.Callbacks;

/**
 * Events between the app's views that have no reference to each other.
 */
public final class UiEvents {

    /**
     * Dispatched with true when a super card is focused and with false when it is left again.
     */
    public static final Callbacks<Boolean> superCardStateUpdatedEvent = new Callbacks<>();

    private UiEvents() {
    }
}
