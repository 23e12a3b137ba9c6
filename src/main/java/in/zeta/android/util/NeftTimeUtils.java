package in.zeta.android.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * NEFT timing rules, judged in Indian time: transfers settle on working days (every day but
 * Sundays and the second and fourth Saturdays) between 08:00 and 19:00.
 */
public final class NeftTimeUtils {

    private static final TimeZone IST = TimeZone.getTimeZone("Asia/Kolkata");
    private static final int NEFT_START_HOUR = 8;
    private static final int NEFT_END_HOUR = 19;

    private NeftTimeUtils() {
    }

    public static boolean isWorkingDay(long timeInMillis) {
        Calendar calendar = toCalendar(timeInMillis);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            return false;
        }
        if (dayOfWeek == Calendar.SATURDAY) {
            int saturdayOfMonth = (calendar.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
            return saturdayOfMonth != 2 && saturdayOfMonth != 4;
        }
        return true;
    }

    public static boolean isNeftAvailable(long timeInMillis) {
        return isWorkingDay(timeInMillis) && isWithinServiceHours(timeInMillis, NEFT_START_HOUR, NEFT_END_HOUR);
    }

    /**
     * Whether the time falls on or after startHour and before endHour of its day; an endHour of 24
     * runs to midnight.
     */
    public static boolean isWithinServiceHours(long timeInMillis, int startHour, int endHour) {
        int hour = toCalendar(timeInMillis).get(Calendar.HOUR_OF_DAY);
        return hour >= startHour && hour < endHour;
    }

    private static Calendar toCalendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(IST);
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }
}
