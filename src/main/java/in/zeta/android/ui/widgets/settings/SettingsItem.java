package in.zeta.android.ui.widgets.settings;

/**
 * One row of the card security settings: a switch with its title, explanation and demo video.
 * type holds the ordinal of a SettingsItemType.
 */
public class SettingsItem {

    public enum SettingsItemType {
        SUPER_OTP,
        SWIPE_2_PAY,
        LOCATION_SHIELD
    }

    private final int type;
    private final String title;
    private final String message;
    private final Boolean enabled;
    private final String videoUrl;

    public SettingsItem(int type, String title, String message, Boolean enabled, String videoUrl) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.enabled = enabled;
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A setting the card has no value for counts as off.
     */
    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
