package in.zeta.apollo.push;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This POJO holds the data received from broker corresponding to a simple push notification. It is
 * not intended to hold data corresponding to deferredPush campaigns.
 */
public class PushNotification {

    /*
        The title of the notification
     */
    public String title;

    /*
        The text of the notification
     */
    public String text;

    /*
        Url associated with the notification
     */
    public String url;

    /*
        The timestamp at which, the actual notification has been sent
     */
    public long time;

    /*
        Unique ID corresponding to the communication
     */
    @SerializedName("communicationID") public String communicationId;

    /*
        The Android notification priority
     */
    public short priority;

    /**
     * A single action button. The order of the actions list is kept as received.
     */
    public static class PushAction {

        /*
            Title of the action button in the notification
         */
        public String title;

        /*
            Url to be hit on clicking the action button
         */
        public String url;

        /*
            Icon for the action button
         */
        public String iconUrl;
    }

    /*
        Action buttons associated with the notification
     */
    public List<PushAction> actions;

    /*
        Url for the icon associated with the notification
     */
    public String iconUrl;

    /*
        Notification with big picture as its style
     */
    public String bigPictureUrl;

    /*
        ID used for analytics
     */
    @SerializedName("instrumentationID") public String instrumentationId;

    /**
     * Each flag is false when it is missing from the payload, because Java gives boolean fields
     * that default.
     */
    public static class PushAlert {

        /*
            Whether sound is to be played
         */
        public boolean sound;

        /*
            Whether to vibrate
         */
        public boolean vibrate;

        /*
            Whether screen is to be turned on
         */
        public boolean light;
    }

    /*
        Notification alert related settings
     */
    public PushAlert alert;

    /**
     * Kept as a raw JsonObject so analytics fields pass through without a fixed shape.
     */
    public JsonObject analytics;

}
