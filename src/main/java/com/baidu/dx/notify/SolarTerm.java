/*
 * Decides whether a date is one of the two solar terms of its month and returns that term's name,
 * or an empty string. sTerm finds a term's day by adding a per-year amount and a per-term offset
 * in minutes to a fixed 1900 base instant. It then swaps in a corrected day when a JSON exception
 * table has an entry. The table is read once per instance from an app-private file; when that file
 * is missing or unreadable, it is rebuilt from built-in entries and written back.
 */
package com.baidu.dx.notify;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 节气
 * 用于判断某天是否是节气日
 */
public class SolarTerm {

    /**
     * Needed both for the name resource and for opening and writing the private exception file.
     */
    private Context context ;

    public SolarTerm(Context context) {
        this.context = context ;
        // termNames is static, so each new instance overwrites the shared array with the same
        // resource.
        this.termNames = this.context.getResources().getStringArray(R.array.solar_term);
    }

    private static String[] termNames;

    /**
     * Twenty-four offsets indexed by term number n from 0 to 23; sTerm multiplies each by 60000,
     * so they count minutes after the year's base instant.
     */
    static final long[] STermInfo = new long[]{0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758};

    public static void main(String[] args) {
    }

    /**
     * Reads the Date in the default time zone and adds one to the zero-based month before
     * delegating.
     */
    public String getSolarTerm(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getSolarTerm(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * Month m checks term indexes 2(m-1) and 2(m-1)+1; for March those are 4 and 5. The first
     * match wins, and when neither computed day equals date the result stays empty. termNames must
     * hold at least 24 entries, since December uses index 23.
     */
    public String getSolarTerm(int year, int month, int date) {
        String term = "";
        if (date == sTerm(year, (month - 1) * 2))
            term = termNames[(month - 1) * 2];
        else if (date == sTerm(year, (month - 1) * 2 + 1))
            term = termNames[((month - 1) * 2) + 1];
        return term;
    }

    /**
     * Returns the day of month on which term n of year y falls. For y 1900 and n 0 nothing is
     * added, so the result is the base date, day 6, unless the table overrides it.
     */
    private int sTerm(int y, int n) {

        Calendar cal = Calendar.getInstance();
        // The base instant on January 6, 1900, 02:05:00 in the default time zone.
        cal.set(1900, Calendar.JANUARY, 6, 2, 5, 0);
        long m = cal.getTime().getTime();
        // The sum is a double; the compound assignment narrows it back to long, dropping the
        // fractional milliseconds.
        m += 31556925974.7 * (y - 1900) + STermInfo[n] * 60000L;

        cal.setTime(new Date(m));

        int date = cal.get(Calendar.DAY_OF_MONTH);
        JSONObject exception = null;

        exception = getException();
        try {
            // The lookup goes by year, then month n/2 + 1, then the computed day, each as a string
            // key; for 2010 and n 2, a computed day of 5 becomes 4. A missing level throws
            // JSONException, which is swallowed, so the computed day stands.
            date = exception.getJSONObject(y + "") // 2010
                    .getJSONObject((n / 2 + 1) + "") // 2
                    .getInt(cal.get(Calendar.DAY_OF_MONTH) + ""); // 8
        } catch (JSONException e) {

        }
        return date;

    }

    /**
     * Public access to sTerm, returning the day of month for term index 0 to 23 in the given year.
     */
    public int quatosTerm(int year, int term) {
        return sTerm(year, term) ;
    }

    public static final String SOLAR_TERM_EXCEPTION_FILENAME = "SolarTermException";

    /**
     * Cached per instance; NotifyWeekCalendar creates a new SolarTerm for each cell, so the file
     * is read again for each of them.
     */
    JSONObject exception = null;
    /**
     * Returns the cached table when present; otherwise reads the whole file, joining lines with no
     * separator, and parses the result as one JSON object.
     */
    private JSONObject getException() {
        if (exception != null)
            return exception;
        try {
            FileInputStream fis = context.openFileInput(SOLAR_TERM_EXCEPTION_FILENAME);
            InputStreamReader ir = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(ir);
            String result = "";
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            ir.close();
            fis.close();
            exception = new JSONObject(result);
        } catch (FileNotFoundException e) {
            String result = "";
            exception = new JSONObject();
            try {
                exception.put("1990",
                        new JSONObject().put("6",
                                new JSONObject().put("22", 21)));
                exception.put("2008", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2009", new JSONObject().put("2",
                        new JSONObject().put("3", 4)));
                exception.put("2007", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2004", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2003", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2011", new JSONObject().put("11",
                        new JSONObject().put("22", 23)));
                exception.put(
                        "2010",
                        new JSONObject().put("2", new JSONObject().put("5", 4))
                                .put("8", new JSONObject().put("8", 7)));
                exception.put("2000", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));

                exception.put(
                        "2013",
                        new JSONObject().put("2", new JSONObject().put("3", 4))
                                .put("7", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("21", 22)));
                exception.put(
                        "2012",
                        new JSONObject().put("5", new JSONObject().put("21", 20))
                                .put("12", new JSONObject().put("6", 7))
                                .put("1", new JSONObject().put("20", 21)));
                exception.put("2014", new JSONObject().put("3",
                        new JSONObject().put("5", 6)));
                exception.put("2015", new JSONObject().put("1",
                        new JSONObject().put("5", 6)));
                exception.put(
                        "2016",
                        new JSONObject().put("2", new JSONObject().put("5", 4))
                                .put("12", new JSONObject().put("6", 7)));
                exception.put(
                        "2017",
                        new JSONObject().put("7", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("21", 22)));
                exception.put(
                        "2018",
                        new JSONObject().put("2", new JSONObject().put("18", 19))
                                .put("3", new JSONObject().put("20", 21)));
                exception.put("2019", new JSONObject().put("6",
                        new JSONObject().put("22", 21)));
                exception.put(
                        "2020",
                        new JSONObject().put("7", new JSONObject().put("7", 6))
                                .put("8", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("6", 7)));
                result = exception.toString();
                // MODE_PRIVATE replaces any existing file and keeps it readable only by this app.
                FileOutputStream fos = context.openFileOutput(SOLAR_TERM_EXCEPTION_FILENAME, context.MODE_PRIVATE);
                OutputStreamWriter ow = new OutputStreamWriter(fos);
                ow.write(result);
                ow.close();
                fos.close();
            } catch (Exception ee) {
            }
        } catch (Exception e) {
            String result = "";
            exception = new JSONObject();
            try {
                exception.put("1990",
                        new JSONObject().put("6",
                                new JSONObject().put("22", 21)));
                exception.put("2008", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2009", new JSONObject().put("2",
                        new JSONObject().put("3", 4)));
                exception.put("2007", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2004", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2003", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));
                exception.put("2011", new JSONObject().put("11",
                        new JSONObject().put("22", 23)));
                exception.put(
                        "2010",
                        new JSONObject().put("2", new JSONObject().put("5", 4))
                                .put("8", new JSONObject().put("8", 7)));
                exception.put("2000", new JSONObject().put("2",
                        new JSONObject().put("4", 5)));

                exception.put(
                        "2013",
                        new JSONObject().put("2", new JSONObject().put("3", 4))
                                .put("7", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("21", 22)));
                exception.put(
                        "2012",
                        new JSONObject().put("5", new JSONObject().put("21", 20))
                                .put("12", new JSONObject().put("6", 7))
                                .put("1", new JSONObject().put("20", 21)));
                exception.put("2014", new JSONObject().put("3",
                        new JSONObject().put("5", 6)));
                exception.put("2015", new JSONObject().put("1",
                        new JSONObject().put("5", 6)));
                exception.put(
                        "2016",
                        new JSONObject().put("2", new JSONObject().put("5", 4))
                                .put("12", new JSONObject().put("6", 7)));
                exception.put(
                        "2017",
                        new JSONObject().put("7", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("21", 22)));
                exception.put(
                        "2018",
                        new JSONObject().put("2", new JSONObject().put("18", 19))
                                .put("3", new JSONObject().put("20", 21)));
                exception.put("2019", new JSONObject().put("6",
                        new JSONObject().put("22", 21)));
                exception.put(
                        "2020",
                        new JSONObject().put("7", new JSONObject().put("7", 6))
                                .put("8", new JSONObject().put("23", 22))
                                .put("12", new JSONObject().put("6", 7)));

                result = exception.toString();
                // Same save as in the missing-file branch; a failed write leaves only the
                // in-memory table for this instance.
                FileOutputStream fos = context.openFileOutput(SOLAR_TERM_EXCEPTION_FILENAME, context.MODE_PRIVATE);
                OutputStreamWriter ow = new OutputStreamWriter(fos);
                ow.write(result);
                ow.close();
                fos.close();
            } catch (Exception ee) {
            }
        }
        // Every path assigns a new object before its risky steps, so the result is never null and
        // sTerm can index into it directly.
        return exception;
    }


}
