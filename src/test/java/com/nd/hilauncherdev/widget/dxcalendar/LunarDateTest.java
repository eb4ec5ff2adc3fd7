package com.nd.hilauncherdev.widget.dxcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** What the month calendar writes under each day number. */
@RunWith(RobolectricTestRunner.class)
public class LunarDateTest {

    static LunarDate on(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so month - 1 lets the tests write months as 1 to 12. The
        // time of day stays at the current time.
        c.set(year, month - 1, day);
        return new LunarDate(RuntimeEnvironment.getApplication(), c.getTimeInMillis());
    }

    /** The text the calendar cell shows, in CalendarView's order. */
    static String cellText(LunarDate d) {
        // A label wins. A null or empty label falls back to the primary term, then the secondary
        // term, then the lunar day.
        String text = d.getLabel();
        if (text == null || "".equals(text)) {
            if (d.hasPrimaryTerm()) return d.getPrimaryTerm();
            if (d.hasSecondaryTerm()) return d.getSecondaryTerm();
            return d.getDayText();
        }
        return text;
    }

    @Test
    public void lunarFestivalsFallOnTheirLunarDates() {
        LunarDate newYear = on(2024, 2, 10);
        assertEquals(1, newYear.getLunarMonth());
        assertEquals(1, newYear.getLunarDay());
        assertEquals("春节", newYear.getLabel());
        assertEquals("除夕", on(2024, 2, 9).getLabel());
        assertEquals("中秋节", on(2024, 9, 17).getLabel());
        // Labels come from fixed solar dates (May 1) as well as from lunar dates.
        assertEquals("劳动节", on(2024, 5, 1).getLabel());
    }

    @Test
    public void solarTermsSplitIntoPrimaryAndSecondary() {
        LunarDate qingming = on(2024, 4, 4);
        assertTrue(qingming.hasPrimaryTerm());
        assertEquals("清明", cellText(qingming));
        assertEquals("立春", cellText(on(2024, 2, 4)));
        LunarDate equinox = on(2024, 3, 20);
        // This day has no primary term but still shows a term, so the fallback reaches the
        // secondary branch.
        assertFalse(equinox.hasPrimaryTerm());
        assertEquals("春分", cellText(equinox));
        assertEquals("冬至", cellText(on(2024, 12, 21)));
        // The day after a term shows the lunar day again.
        assertFalse(on(2024, 4, 5).hasPrimaryTerm() || on(2024, 4, 5).hasSecondaryTerm());
    }

    @Test
    public void plainDaysShowTheLunarDay() {
        assertEquals("廿四", cellText(on(2024, 5, 2)));
        LunarDate leap = on(2023, 4, 1);
        // 1 April 2023 falls in a leap month. getLunarMonth reports the month number (2), and
        // isLeapMonth carries the leap.
        assertTrue(leap.isLeapMonth());
        assertEquals(2, leap.getLunarMonth());
        assertEquals("十一", cellText(leap));
        // The label is empty, not null. cellText treats both the same.
        assertEquals("", leap.getLabel());
    }
}
