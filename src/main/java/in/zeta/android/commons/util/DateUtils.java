package in.zeta.android.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's time zone.
 */
public final class DateUtils {

    private static final String HOUR_FORMAT = "h a";
    private static final String SYNC_TIME_FORMAT = "dd MMM, hh:mm a";
    private static final String EXPIRY_FORMAT = "MM/yy";

    private DateUtils() {
    }

    /**
     * The time amount units of calendarField (a Calendar field such as Calendar.MINUTE) after
     * fromMillis.
     */
    public static long computeExpiry(long fromMillis, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromMillis);
        calendar.add(calendarField, amount);
        return calendar.getTimeInMillis();
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * An hour of the day (0 to 24) as a clock time, e.g. 8 as "8 AM" and 24 as "12 AM".
     */
    public static String formatDate(int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay % 24);
        calendar.set(Calendar.MINUTE, 0);
        return format(calendar.getTimeInMillis(), HOUR_FORMAT);
    }

    public static String formatSyncTime(long millis) {
        return format(millis, SYNC_TIME_FORMAT);
    }

    /**
     * A card expiry "MM/YY" as the last millisecond of that month.
     *
     * @throws IllegalArgumentException when the text is not a month and year in that form
     */
    public static long parseExpiryDate(String expiry) {
        SimpleDateFormat format = new SimpleDateFormat(EXPIRY_FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(expiry));
            calendar.add(Calendar.MONTH, 1);
            return calendar.getTimeInMillis() - 1;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an expiry date: " + expiry, e);
        }
    }
}
