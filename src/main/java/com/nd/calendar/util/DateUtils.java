package com.nd.calendar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.common.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and conversion, pixel sizes and package versions for the weather and calendar code.
 */
public final class DateUtils {

    /** The weather server's times are Beijing time. */
    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+8");

    private DateUtils() {
    }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits. */
    public static Date parseDate(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        // The longest pattern is tried first. "2024-01-02 03:04" fails the seconds pattern and
        // then fits the minutes one.
        String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
        for (String format : formats) {
            Date date = parseDate(text, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Parses the whole text with the given pattern; null when it does not fit. */
    public static Date parseDate(String text, String format) {
        if (text == null) {
            return null;
        }
        // The text is read in the device's time zone.
        SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
        // Non-lenient, so 2024-02-30 is rejected instead of rolling into March.
        parser.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = parser.parse(text.trim(), position);
        // Without the index check, "2024-01-02 03:04" would fit "yyyy-MM-dd" and lose its time.
        if (date == null || position.getIndex() != text.trim().length()) {
            return null;
        }
        return date;
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; throws when the text does not fit. */
    public static Date parseDateTime(String text) throws ParseException {
        // Unlike parseDate, this is lenient and ignores text after the seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
    }

    /** Moves a server (Beijing) wall-clock time to the same instant in this device's zone. */
    public static Date convertDate(Date serverTime) {
        long t = serverTime.getTime();
        int serverOffset = SERVER_ZONE.getOffset(t);
        int localOffset = TimeZone.getDefault().getOffset(t);
        // The offsets are taken at this instant, so daylight saving is applied. With the device at
        // GMT+1, 10:00 becomes 03:00 (minus 8 hours, plus 1).
        return new Date(t - serverOffset + localOffset);
    }

    /**
     * The almanac's day starts at 23:00: returns a copy of the date one hour later, so 23:xx lands
     * on the next day (month and year roll over as needed).
     */
    public static CalendarDate normalizeKey(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds.
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day, date.hour, date.minute);
        // For example, 2024-12-31 23:30 becomes 2025-01-01 00:30.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        CalendarDate result = new CalendarDate(date);
        result.year = calendar.get(Calendar.YEAR);
        result.month = calendar.get(Calendar.MONTH) + 1;
        result.day = calendar.get(Calendar.DAY_OF_MONTH);
        result.hour = calendar.get(Calendar.HOUR_OF_DAY);
        result.minute = calendar.get(Calendar.MINUTE);
        return result;
    }

    /** Cities in China have codes starting with "101"; an empty code counts as one of them. */
    public static boolean isDomesticCity(String cityCode) {
        // A null code also counts as domestic.
        return cityCode == null || cityCode.length() == 0 || cityCode.startsWith("101");
    }

    /** The installed version code of a package, 0 when it is not installed. */
    public static int getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any lookup failure gives 0, not only a missing package.
            return 0;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics, not those of any one context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Starts the intent through the activity's parent when it is hosted in one (so the new screen
     * opens in the host); returns false when there is no parent and the caller must start it.
     */
    public static boolean handleLaunch(Activity activity, Intent intent) {
        Activity parent = activity.getParent();
        if (parent == null) {
            return false;
        }
        parent.startActivity(intent);
        return true;
    }
}
